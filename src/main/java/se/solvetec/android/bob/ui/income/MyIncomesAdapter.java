/*
 * Lists the income types of the mixed user type, read once in the constructor, one row each. A row
 * shows the type's name and the text for its estimation type. Rows are reused when the list view
 * offers one.
 */
package se.solvetec.android.bob.ui.income;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.models.lists.IncomeTypeList;
import se.solvetec.android.bob.util.IncomeTypeListProvider;

/**
 * One row per income type; its name expands how the type is estimated.
 */
class MyIncomesAdapter extends BaseAdapter {

	final IncomeTypeList incomeTypes;
	final LayoutInflater inflater;

	MyIncomesAdapter(MyIncomesFragment fragment) {
		// The constructor needs the fragment's activity, so the adapter can only be built once the
		// fragment is attached.
		incomeTypes = IncomeTypeListProvider.getInstance().getIncomeTypeList(fragment.getActivity(), UserType.MIXED);
		inflater = LayoutInflater.from(fragment.getActivity());
	}

	@Override
	public int getCount() {
		return incomeTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return incomeTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the type list changes.
		return position;
	}

	/**
	 * MEAN and CONSTANT have texts of their own; every other estimation type shows
	 * estimation_none.
	 */
	private int getEstimationText(IncomeType incomeType) {
		switch (incomeType.getEstimationType()) {
			case MEAN:
				return R.string.estimation_mean;
			case CONSTANT:
				return R.string.estimation_constant;
			default:
				return R.string.estimation_none;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is reused; both texts are set every time, so no row keeps the texts of an
		// earlier type.
		if (row == null) {
			row = inflater.inflate(R.layout.list_row_my_income, parent, false);
		}
		IncomeType incomeType = incomeTypes.get(position);
		((TextView) row.findViewById(R.id.item)).setText(incomeType.getName());
		((TextView) row.findViewById(R.id.expandable_content)).setText(getEstimationText(incomeType));
		return row;
	}
}
