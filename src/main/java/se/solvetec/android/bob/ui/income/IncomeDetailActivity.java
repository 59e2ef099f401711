/*
 * Holds one IncomeList for a year and lets the month pages edit it through the IncomeStore
 * methods. Each page writes a changed amount into that list and reads the month total back from
 * it, so every page sees the edits made on the others. The save button passes the whole list to
 * IncomeSaver with annual set to false. IncomeSaver then writes the incomes and the annual flag.
 * Its result comes back through onError: null closes the screen, and an exception shows a toast
 * and keeps the edits.
 */
package se.solvetec.android.bob.ui.income;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.activities.BobCompatActivity;
import se.solvetec.android.bob.adapters.IncomeStore;
import se.solvetec.android.bob.listeners.DatabaseErrorListener;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.models.lists.IncomeList;
import se.solvetec.android.bob.util.MonthNames;

/**
 * Edits the incomes of a year month by month, one page a month, and saves them as monthly
 * incomes.
 */
public class IncomeDetailActivity extends BobCompatActivity implements IncomeStore, View.OnClickListener, DatabaseErrorListener {

	/**
	 * Keys shared by newIntent and onCreate; starting this activity other than through newIntent
	 * leaves the year, user type and incomes unset.
	 */
	private static final String EXTRA_YEAR = "bundle_key_year";
	private static final String EXTRA_USER_TYPE = "bundle_key_user_type";
	private static final String EXTRA_INCOMES = "bundle_key_incomes";
	private static final String EXTRA_MONTH = "bundle_key_month";

	final String tag = IncomeDetailActivity.class.getSimpleName();
	ViewPager viewPager;
	TextView monthTitle;
	IncomeList incomeModel;
	UserType userType;
	String year;

	/**
	 * The month is the page index, 0 for January, the same numbering the month list uses for its
	 * row positions.
	 */
	public static Intent newIntent(Context context, String year, UserType userType, IncomeList incomes, int month) {
		Intent intent = new Intent(context, IncomeDetailActivity.class);
		intent.putExtra(EXTRA_YEAR, year);
		intent.putExtra(EXTRA_USER_TYPE, userType);
		intent.putParcelableArrayListExtra(EXTRA_INCOMES, incomes);
		intent.putExtra(EXTRA_MONTH, month);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_detail);
		year = getIntent().getStringExtra(EXTRA_YEAR);
		userType = (UserType) getIntent().getSerializableExtra(EXTRA_USER_TYPE);
		ArrayList<Income> incomes = getIntent().getParcelableArrayListExtra(EXTRA_INCOMES);
		// This list is the only one the pages edit; nothing reaches the database until the save
		// button is pressed.
		incomeModel = new IncomeList(incomes);

		getSupportActionBar().setTitle(String.format(getString(R.string.income_for_year), year));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		monthTitle = (TextView) findViewById(R.id.income_month_title);
		viewPager = (ViewPager) findViewById(R.id.income_detail_pager);
		viewPager.setAdapter(new IncomeDetailPagerAdapter(this, getSupportFragmentManager(), this));
		// With no month extra the editor opens on January.
		int month = getIntent().getIntExtra(EXTRA_MONTH, 0);
		// The pager reports no page change for the first page, so the title is set here.
		monthTitle.setText(getString(MonthNames.getMonthNameRes(month)));
		viewPager.setCurrentItem(month);

		findViewById(R.id.income_detail_save).setOnClickListener(this);
	}

	@Override
	public void setIncome(Income.Month month, IncomeType incomeType, long monthlyAmount) {
		// The activity's year is added here, so pages never need it. Repeated calls for one type
		// update the same income rather than adding another, as IncomeListTest shows: three
		// updates over two types leave two incomes.
		incomeModel.updateIncomeForTypeAndMonth(year, incomeType, month, monthlyAmount);
	}

	@Override
	public long getMonthlyAmount(Income.Month month) {
		// Sums every income type for the month; months left empty hold -1 and add nothing.
		// Example: January with 12000 salary and 3000 of another type gives 15000.
		return incomeModel.getTotalIncomeForMonth(month.getMonthAsNumber());
	}

	@Override
	public IncomeList getIncomeList() {
		return incomeModel;
	}

	@Override
	public void onClick(View v) {
		// Saving the months makes the year a monthly one.
		new IncomeSaver(getSupportLoaderManager(), this, year, false, this).save(incomeModel);
	}

	@Override
	public void onError(SQLException e) {
		// Null means both writes went through, so the screen closes and the month list shows the
		// saved totals. On an error the edited list stays in memory and can be saved again.
		if (e == null) {
			finish();
		} else {
			Toast.makeText(this, R.string.income_save_failed, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow closes the screen without saving, so unsaved edits are dropped.
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
