/*
 * Relays each changed value to IncomeDetailFragment.updateOtherIncome together with the income
 * type this listener was built for.
 */
package se.solvetec.android.bob.ui.income;

import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.widget.ValueChangedListener;

class IncomeDetailListener implements ValueChangedListener {
	final IncomeType incomeType;
	final IncomeDetailFragment fragment;
	
	IncomeDetailListener(IncomeDetailFragment fragment, IncomeType incomeType) {
		this.fragment = fragment;
		this.incomeType = incomeType;
	}

	@Override
	public void onValueChanged(long value) {
		// Each field gets its own instance, so the type passed here tells the fragment which value
		// changed.
		fragment.updateOtherIncome(incomeType, value);
	}
}
