/*
 * Shows the year's months through IncomeMonthAdapter, starting from an empty IncomeList so the
 * list can draw before any data arrives. Once the activity exists, IncomeLoader delivers the
 * year's incomes to onResult. onResult keeps only the income types of the user type and hands that
 * list to the adapter. Tapping a row opens IncomeDetailActivity with the filtered list and the row
 * as the month.
 */
package se.solvetec.android.bob.ui.income;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.adapters.IncomeMonthAdapter;
import se.solvetec.android.bob.loaders.IncomeLoader;
import se.solvetec.android.bob.loaders.LoadCallback;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.lists.IncomeList;

/**
 * The twelve months of the year with their income totals; a month opens its editor.
 */
public class MonthlyIncomeFragment extends Fragment implements LoadCallback<Income>, AdapterView.OnItemClickListener {

	private static final String ARG_YEAR = "bundle_key_year";
	private static final String ARG_USER_TYPE = "bundle_key_user_type";

	private String year;
	private UserType userType;
	/**
	 * Starts empty so the adapter and an early tap have a list; a tap before the first result
	 * opens the editor with no incomes.
	 */
	private IncomeList incomeList = new IncomeList();
	private IncomeMonthAdapter adapter;

	public static Fragment newInstance(String year, UserType userType) {
		MonthlyIncomeFragment fragment = new MonthlyIncomeFragment();
		Bundle bundle = new Bundle();
		bundle.putString(ARG_YEAR, year);
		bundle.putSerializable(ARG_USER_TYPE, userType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here so year and user type are set before onCreateView and the load use them.
		year = getArguments().getString(ARG_YEAR);
		userType = (UserType) getArguments().getSerializable(ARG_USER_TYPE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_income_monthly, container, false);
		ListView listView = (ListView) view.findViewById(R.id.income_month_list);
		// A recreated view gets a new adapter over the latest list, not the empty starting one.
		adapter = new IncomeMonthAdapter(getActivity(), incomeList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The loader watches the year's incomes, so the totals follow every save.
		new IncomeLoader(getLoaderManager(), getActivity()).load(year, this);
	}

	@Override
	public boolean onResult(List<Income> models, boolean isReset) {
		// A reset result is ignored, so the rows keep the last totals shown.
		if (!isReset) {
			incomeList = new IncomeList(models);
			// Filtering drops incomes of other user types and null entries. The editor therefore
			// gets, and saves, only this user type's incomes.
			incomeList.filterWithUserType(getActivity(), userType);
			adapter.setIncomeList(incomeList);
			adapter.notifyDataSetChanged();
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is the month.
		startActivity(IncomeDetailActivity.newIntent(getActivity(), year, userType, incomeList, position));
	}
}
