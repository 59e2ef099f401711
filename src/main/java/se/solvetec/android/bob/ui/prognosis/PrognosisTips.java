/*
 * Picks the tip for a prognosis state: DEMO or NO_PERIODS asks for details, NO_INCOME asks for
 * income, and any other state dismisses the overlay.
 */
package se.solvetec.android.bob.ui.prognosis;

import android.content.Context;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.BOBPrognosis;

public class PrognosisTips {

	public static void showTip(PrognosisOverlay overlay, BOBPrognosis prognosis, Context context) {
		if (needsPeriods(prognosis)) {
			// Each tip waits 1000 ms and carries a fixed tag, so calling again with the same state
			// does not show it again.
			overlay.show(new TipMessage(context.getString(R.string.add_your_details), TipPosition.BOTTOM_LEFT), 1000L, "PERIODS");
		} else if (needsIncome(prognosis)) {
			overlay.show(new TipMessage(context.getString(R.string.add_your_income), TipPosition.BOTTOM_RIGHT), 1000L, "INCOME");
		} else {
			overlay.dismiss();
		}
	}

	public static boolean needsPeriods(BOBPrognosis prognosis) {
		return prognosis.getState() == BOBPrognosis.State.DEMO
				|| prognosis.getState() == BOBPrognosis.State.NO_PERIODS;
	}

	public static boolean needsIncome(BOBPrognosis prognosis) {
		return prognosis.getState() == BOBPrognosis.State.NO_INCOME;
	}

}
