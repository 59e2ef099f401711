/*
 * Checks three widgets. The annual income dialog sends the edited income to its target fragment
 * only on save. The income input view restores the annual maximum when its switch is turned back
 * on. The switch widens when given a longer thumb text. show() builds the dialog with an income
 * and type in its arguments, sets the target and commits right away, so the dialog's view exists
 * when the test types into it. The Target fragment captures whatever onActivityResult receives,
 * and a null result means it was never called.
 */
package se.solvetec.android.bob.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.util.IncomeTypeListProvider;

/**
 * The confirm/cancel dialog: Spara hands the edited income to its target, Avbryt only closes; its
 * income field with the max switch.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnualIncomeDialogFragmentTest {

    /**
     * Keeps the last Intent passed to onActivityResult, so the test can see both whether a result
     * came and what it held.
     */
    public static class Target extends Fragment {
        Intent result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            result = data;
        }
    }

    @Test
    public void saveDeliversTheAmountAndCancelDoesNot() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Target target = new Target();
        activity.getSupportFragmentManager().beginTransaction().add(target, "target").commit();
        // Runs the commit now, so the target is attached before the dialog is pointed at it.
        activity.getSupportFragmentManager().executePendingTransactions();

        AnnualIncomeDialogFragment cancelled = show(activity, target);
        ((EditText) cancelled.getView().findViewById(R.id.incomeEditText)).setText("50000");
        cancelled.getView().findViewById(R.id.buttonCancel).performClick();
        // Idling lets any posted result or dismissal run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(target.result);
        // Either state is accepted, because the dismissal may still be in progress or already
        // done.
        assertTrue(cancelled.isRemoving() || !cancelled.isAdded());

        AnnualIncomeDialogFragment saved = show(activity, target);
        ((EditText) saved.getView().findViewById(R.id.incomeEditText)).setText("50000");
        saved.getView().findViewById(R.id.buttonSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The income comes back under the same key it was passed in with, carrying the typed
        // amount.
        assertEquals(50000, ((Income) target.result.getParcelableExtra("bundle_key_income")).getAnnualAmount());
    }

    @Test
    public void anAnnualAmountAtTheMaxIsShownAndTheSwitchFillsInTheAnnualMax() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IncomeType type = new IncomeType(IncomeTypeListProvider.getInstance().getIncomeTypeList(activity, UserType.STUDENT).get(0));
        // With a max of 1000, the annual amount of 12000 below is 12 times that, the value the
        // switch is expected to restore.
        type.setMaxvalue(1000);
        Income income = new Income("2026", type);
        income.setAnnualAmount(12000);
        IncomeInputView input = new IncomeInputView(activity);
        input.setIncome(type, income);
        EditText field = (EditText) input.findViewById(R.id.incomeEditText);
        assertEquals("12000", field.getText().toString());
        // Turning the switch off allows free entry; turning it back on must replace the typed 500
        // with 12000.
        input.setChecked(false);
        field.setText("500");
        input.setChecked(true);
        assertEquals("12000", field.getText().toString());
    }

    @Test
    public void theSwitchIsSizedForANewThumbText() {
        CompatibleSwitch toggle = new CompatibleSwitch(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // measure(0, 0) passes unspecified specs, so the measured width is the switch's natural
        // width.
        toggle.measure(0, 0);
        int width = toggle.getMeasuredWidth();
        toggle.setTextOn("Högsta belopp för hela året");
        toggle.measure(0, 0);
        assertTrue(toggle.getMeasuredWidth() > width);
    }

    private static AnnualIncomeDialogFragment show(FragmentActivity activity, Fragment target) {
        IncomeType type = IncomeTypeListProvider.getInstance().getIncomeTypeList(activity, UserType.STUDENT).get(0);
        Bundle args = new Bundle();
        args.putParcelable("bundle_key_income", new Income("2026", type));
        args.putParcelable("bundle_key_income_type", type);
        AnnualIncomeDialogFragment dialog = new AnnualIncomeDialogFragment();
        dialog.setArguments(args);
        // Sets the target so the dialog has a fragment to send its result to.
        dialog.setTargetFragment(target, 323232);
        dialog.show(activity.getSupportFragmentManager(), "annual");
        // Commits at once so getView() is non-null when the caller returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }
}
