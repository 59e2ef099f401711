/*
 * Loads the year's incomes, filters them for the user type and rebuilds one input per income type
 * from IncomeTypeListProvider. Each input reports edits through AnnualIncomeListener to
 * updateOtherIncome, which changes only the list held in memory. The save button passes that list
 * to IncomeSaver, and onError reports the outcome in a toast.
 */
package se.solvetec.android.bob.ui.income;

import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.listeners.DatabaseErrorListener;
import se.solvetec.android.bob.loaders.IncomeLoader;
import se.solvetec.android.bob.loaders.LoadCallback;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.models.lists.IncomeList;
import se.solvetec.android.bob.util.IncomeTypeListProvider;
import se.solvetec.android.bob.widget.IncomeInputView;

/**
 * One yearly amount per income type, saved as the year's annual income.
 */
public class AnnualIncomeFragment extends Fragment implements LoadCallback<Income>, View.OnClickListener, DatabaseErrorListener {

	private static final String ARG_YEAR = "bundle_key_year";
	private static final String ARG_USER_TYPE = "bundle_key_user_type";

	private String year;
	private UserType userType;
	/**
	 * Replaced on each load and changed in place by edits until save writes it.
	 */
	private IncomeList incomeList = new IncomeList();
	private LinearLayout inputs;

	public static Fragment newInstance(String year, UserType userType) {
		AnnualIncomeFragment fragment = new AnnualIncomeFragment();
		Bundle bundle = new Bundle();
		bundle.putString(ARG_YEAR, year);
		bundle.putSerializable(ARG_USER_TYPE, userType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		year = getArguments().getString(ARG_YEAR);
		userType = (UserType) getArguments().getSerializable(ARG_USER_TYPE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_income_annual, container, false);
		inputs = (LinearLayout) view.findViewById(R.id.income_inputs);
		view.findViewById(R.id.income_annual_save).setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Started here, after onCreateView, because onResult fills the inputs layout.
		new IncomeLoader(getLoaderManager(), getActivity()).load(year, this);
	}

	@Override
	public boolean onResult(List<Income> models, boolean isReset) {
		if (!isReset) {
			// A reload after a save brings the stored ids, so the next save updates those rows.
			incomeList = new IncomeList(models);
			incomeList.filterWithUserType(getActivity(), userType);
			showIncomes();
		}
		return true;
	}

	private void showIncomes() {
		// Every load rebuilds all inputs. Without this a reload would add a second set.
		inputs.removeAllViews();
		for (IncomeType incomeType : IncomeTypeListProvider.getInstance().getIncomeTypeList(getActivity(), userType)) {
			IncomeInputView inputView = new IncomeInputView(getActivity());
			// Binds the input to the income that the list returns for this type and year.
			inputView.setIncome(incomeType, incomeList.getOrAddIncomeForType(year, incomeType));
			if (incomeType.hasInfo()) {
				inputView.bindInfoButton(incomeType, getFragmentManager());
			}
			// Set last, so that showing the stored value reports no change.
			inputView.setOnValueChangedListener(new AnnualIncomeListener(this, incomeType));
			inputs.addView(inputView);
		}
	}

	/**
	 * Called by AnnualIncomeListener with the edited type and value. Nothing is written until the
	 * save button is pressed.
	 */
	void updateOtherIncome(IncomeType incomeType, long value) {
		incomeList.updateAnnualIncomeForType(year, incomeType, value);
	}

	@Override
	public void onClick(View v) {
		// The outcome of the write comes back in onError.
		new IncomeSaver(getLoaderManager(), getActivity(), year, true, this).save(incomeList);
	}

	@Override
	public void onError(SQLException e) {
		// A null exception means the save went well, so one toast covers both outcomes.
		Toast.makeText(getActivity(), e == null ? R.string.income_saved : R.string.income_save_failed, Toast.LENGTH_LONG).show();
	}
}
