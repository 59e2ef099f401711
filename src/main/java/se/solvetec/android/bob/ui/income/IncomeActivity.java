/*
 * Reads the year and user type that newIntent put into the intent. Sets up the action bar with a
 * title, up navigation and tabs, then gives the pager an adapter that gets this activity as its
 * selection listener. Both tabs share one IncomeTabListener. The annual extra selects the second
 * tab at start, and up finishes the activity.
 */
package se.solvetec.android.bob.ui.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.activities.BobCompatActivity;
import se.solvetec.android.bob.models.UserType;

/**
 * The incomes of one year, with a monthly and an annual tab.
 */
public class IncomeActivity extends BobCompatActivity implements IncomeSelectionListener {

	private static final String EXTRA_YEAR = "bundle_key_year";
	private static final String EXTRA_USER_TYPE = "bundle_key_user_type";
	private static final String EXTRA_ANNUAL = "bundle_key_annual";

	final String tag = IncomeActivity.class.getSimpleName();
	ViewPager viewPager;
	ActionBar actionBar;
	String year;
	UserType userType;

	/**
	 * These extras are the ones onCreate reads back, the user type as a Serializable.
	 */
	public static Intent newIntent(Context context, String year, UserType userType, boolean annualIncome) {
		Intent intent = new Intent(context, IncomeActivity.class);
		intent.putExtra(EXTRA_YEAR, year);
		intent.putExtra(EXTRA_USER_TYPE, userType);
		intent.putExtra(EXTRA_ANNUAL, annualIncome);
		return intent;
	}

	public static void start(Context context, String year, UserType userType, boolean annualIncome) {
		context.startActivity(newIntent(context, year, userType, annualIncome));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income);
		year = getIntent().getStringExtra(EXTRA_YEAR);
		userType = (UserType) getIntent().getSerializableExtra(EXTRA_USER_TYPE);

		// The action bar must be set before the pager adapter, which selects its tabs.
		actionBar = getSupportActionBar();
		// The year fills the format placeholder of the income_for_year string.
		actionBar.setTitle(String.format(getString(R.string.income_for_year), year));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		viewPager = (ViewPager) findViewById(R.id.income_pager);
		viewPager.setAdapter(new IncomePagerAdapter(this, getSupportFragmentManager(), this));

		IncomeTabListener tabListener = new IncomeTabListener(this);
		// The order the tabs are added sets their index: monthly is 0 and annual is 1, which the
		// annual check below relies on.
		actionBar.addTab(actionBar.newTab().setText(R.string.income_tab_monthly).setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText(R.string.income_tab_annual).setTabListener(tabListener));
		if (getIntent().getBooleanExtra(EXTRA_ANNUAL, false)) {
			// Without the extra the first tab, monthly, stays selected.
			actionBar.setSelectedNavigationItem(1);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Finishing returns to whatever started this activity rather than opening a parent
				// screen.
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
