/*
 * Builds one month page: it reads the incomes, user type, year and month from its arguments and
 * adds an IncomeInputView for each income type of that user type. Each field shows that type's
 * amount for this month, and a type with no stored income still gets a field. The fields are
 * filled from the argument incomes, but edits and the total use the activity's IncomeStore. A
 * change reaches updateOtherIncome, which stores the value there and redraws the total.
 */
package se.solvetec.android.bob.ui.income;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.adapters.IncomeStore;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.models.lists.IncomeList;
import se.solvetec.android.bob.util.IncomeTypeListProvider;
import se.solvetec.android.bob.util.NumberFormats;
import se.solvetec.android.bob.widget.IncomeInputView;

/**
 * One month of the income editor: a field per income type and the month's total. Changes go to
 * the activity's {@link IncomeStore}.
 */
public class IncomeDetailFragment extends Fragment {

	private static final String ARG_INCOMES = "bundle_key_incomes";
	private static final String ARG_USER_TYPE = "bundle_key_user_type";
	private static final String ARG_YEAR = "bundle_key_year";
	private static final String ARG_MONTH = "bundle_key_month";

	/**
	 * Set in onCreateView; updateTotal and updateOtherIncome depend on it and on totalView, so
	 * they must not run before the view exists.
	 */
	private Income.Month month;
	private TextView totalView;

	/**
	 * The month is a zero-based number; onCreateView turns it into an Income.Month.
	 */
	public static Fragment newInstance(IncomeList incomes, UserType userType, String year, int month) {
		IncomeDetailFragment fragment = new IncomeDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(ARG_INCOMES, incomes);
		bundle.putSerializable(ARG_USER_TYPE, userType);
		bundle.putString(ARG_YEAR, year);
		bundle.putInt(ARG_MONTH, month);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_income_detail, container, false);
		LinearLayout inputs = (LinearLayout) view.findViewById(R.id.income_inputs);
		totalView = (TextView) view.findViewById(R.id.income_month_total);

		ArrayList<Income> incomeArgs = getArguments().getParcelableArrayList(ARG_INCOMES);
		IncomeList incomes = new IncomeList(incomeArgs);
		UserType userType = (UserType) getArguments().getSerializable(ARG_USER_TYPE);
		String year = getArguments().getString(ARG_YEAR);
		month = Income.Month.monthFromNumber(getArguments().getInt(ARG_MONTH));

		// Only the income types of the user type get a field, in the order the provider returns
		// them.
		for (IncomeType incomeType : IncomeTypeListProvider.getInstance().getIncomeTypeList(getActivity(), userType)) {
			IncomeInputView inputView = new IncomeInputView(getActivity());
			inputView.setIncomeForMonth(incomeType, incomes.getOrAddIncomeForType(year, incomeType), month);
			if (incomeType.hasInfo()) {
				inputView.bindInfoButton(incomeType, getFragmentManager());
			}
			// Set last, so that showing the stored value reports no change.
			inputView.setOnValueChangedListener(new IncomeDetailListener(this, incomeType));
			inputs.addView(inputView);
		}
		// Fills in the total before any edit, so a page opens with the month's current sum.
		updateTotal();
		return view;
	}

	private IncomeStore getIncomeStore() {
		// The hosting activity must implement IncomeStore; any other host makes this cast throw a
		// ClassCastException.
		return (IncomeStore) getActivity();
	}

	private void updateTotal() {
		// The total is read from the activity's list rather than the arguments, so it includes
		// edits made on other pages.
		totalView.setText(String.format(getString(R.string.income_month_total),
				NumberFormats.formatNumber(getIncomeStore().getMonthlyAmount(month))));
	}

	/**
	 * Called once for each value change of a field. The value is stored first, so the total
	 * redrawn next already includes it.
	 */
	void updateOtherIncome(IncomeType incomeType, long value) {
		getIncomeStore().setIncome(month, incomeType, value);
		updateTotal();
	}
}
