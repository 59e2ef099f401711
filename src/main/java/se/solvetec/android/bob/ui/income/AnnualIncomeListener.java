/*
 * Forwards each value change to AnnualIncomeFragment.updateOtherIncome, tagged with the income
 * type fixed when the listener is built.
 */
package se.solvetec.android.bob.ui.income;

import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.widget.ValueChangedListener;

class AnnualIncomeListener implements ValueChangedListener {
	final IncomeType incomeType;
	final AnnualIncomeFragment fragment;
	
	AnnualIncomeListener(AnnualIncomeFragment fragment, IncomeType incomeType) {
		this.fragment = fragment;
		this.incomeType = incomeType;
	}

	@Override
	public void onValueChanged(long value) {
		// One listener per income type, so the type passed here tells the fragment which value
		// changed.
		fragment.updateOtherIncome(incomeType, value);
	}
}
