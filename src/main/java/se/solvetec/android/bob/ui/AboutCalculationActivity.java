/*
 * Screen that explains how the income prognosis for one year was calculated. onCreate reads a
 * BobYearModel from the launch intent that newIntent builds, and leaves with a toast when the year
 * has no income months. Otherwise it builds a prognosis, a header with an info text and graph, a
 * footer with totals, and an EstimationAdapter over the year's incomes. updateEstimationViews
 * fills the footer from EstimationCalculator and depends on footerView and adapter being set
 * first.
 */
package se.solvetec.android.bob.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.activities.BobCompatActivity;
import se.solvetec.android.bob.adapters.EstimationAdapter;
import se.solvetec.android.bob.util.EstimationCalculator;
import se.solvetec.android.bob.util.MonthNames;
import se.solvetec.android.bob.util.NumberFormats;
import se.solvetec.android.bob.util.PrognosisFactory;
import se.solvetec.android.bob.models.BOBPrognosis;
import se.solvetec.android.bob.models.BobYearModel;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.lists.EstimationList;
import se.solvetec.android.bob.models.lists.IncomeList;
import se.solvetec.android.bob.widget.graph.BobGraph;
import se.solvetec.android.bob.widget.graph.LegendHelper;

public class AboutCalculationActivity extends BobCompatActivity {
	private static final String EXTRA_BOB_YEAR = "bundle_key_bob_year";
	/**
	 * Built from the year model in onCreate; it feeds the header graph and the legend colours.
	 */
	private BOBPrognosis prognosis;
	private EstimationAdapter adapter;
	private UserType userType;
	/**
	 * graphColors[0] colours the highlighted month and year in the header text.
	 */
	private int[] graphColors;

	private View footerView;

	/**
	 * Recomputes the estimation for the adapter's current income list, writes the monthly total
	 * into two footer views and the annual total into a third, and does nothing while the footer
	 * is not yet inflated.
	 */
	private void updateEstimationViews() {
		if (footerView != null) {
			EstimationList estimationList = EstimationCalculator.estimateAll(
					this, userType, adapter.getIncomeList());
			IncomeList incomes = adapter.getIncomeList();

			long totalMonthlyEstimation = estimationList
					.getTotalMonthlyEstimation();
			TextView tvMonthlyEstimation = (TextView) footerView
					.findViewById(R.id.monthlyEstimationValue);
			tvMonthlyEstimation.setText(NumberFormats
					.formatNumber(totalMonthlyEstimation));

			TextView tvSumMonthlyEstimation = (TextView) footerView
					.findViewById(R.id.textView_sum_monthly_estimation);
			tvSumMonthlyEstimation.setText(NumberFormats
					.formatNumber(totalMonthlyEstimation));

			long totalEstimation = estimationList.getTotalEstimation();
			TextView tvSumAnnualEstimation = (TextView) footerView
					.findViewById(R.id.textView_sum_annual_estimation);
			tvSumAnnualEstimation.setText(NumberFormats
					.formatNumber(totalEstimation));

			TextView tvNumMonths = (TextView) footerView
					.findViewById(R.id.textView_number_months);
			// When either total is zero the month count shows zero instead of the number of empty
			// months.
			if (totalEstimation == 0 || totalMonthlyEstimation == 0) {
				tvNumMonths.setText("0");
			} else {
				tvNumMonths.setText(String
						.valueOf(incomes.getNumberOfEmptyMonths()));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_calculation);
		getSupportActionBar().setTitle(
				getString(R.string.how_did_we_calculate));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);

		// Launching without the extra is treated as a programming error and crashes with
		// IllegalStateException.
		if (!getIntent().hasExtra(EXTRA_BOB_YEAR)) {
			throw new IllegalStateException(
					"AboutCalculationActivity must be launched with a year and userType value");
		}
		BobYearModel bobYearModelFromIntent = (BobYearModel) getIntent().getExtras()
				.getParcelable(EXTRA_BOB_YEAR);

		// assert there are data for the month
		IncomeList incomes = bobYearModelFromIntent.getIncomes();
		// An empty list, or one whose last month with values is NONE, leaves nothing to explain,
		// so the activity shows a message naming the year and finishes before any view setup.
		if (incomes.size() == 0
				|| incomes.getLastMonthWithIncomeValues() == Income.Month.NONE) {
			String errorMessage = String.format(
					getString(R.string.no_income_for_year),
					bobYearModelFromIntent.getYear());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		String year = bobYearModelFromIntent.getYear();
		PrognosisFactory prognosisFactory = new PrognosisFactory(this);
		prognosis = prognosisFactory.createPrognosis(bobYearModelFromIntent);
		graphColors = LegendHelper.getLegendColors(prognosis, this);
		// userType must be set here, before the adapter and updateEstimationViews use it.
		userType = bobYearModelFromIntent.getUserTypeForEntireYear();

		ListView estimatedIncomeList = (ListView) findViewById(R.id.estimatedIncomeList);
		LayoutInflater inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(R.layout.header_about_calculation,
				null);
		// The header names the last month that has income values, not the current month.
		int lastMonthAsNumber = incomes
				.getLastMonthWithIncomeValues().getMonthAsNumber();
		String month = getString(MonthNames.getMonthNameRes(lastMonthAsNumber));

		TextView yourInformation = (TextView) headerView
				.findViewById(R.id.your_information);
		SpannableString info = new SpannableString(String.format(
				getString(R.string.about_calculation_info), month, year));
		// The highlight runs from the fixed index 58 over the month, one separating character and
		// the year; for example, a 5-letter month and a 4-character year give the span 58 to 68.
		int start = 58;
		int end = start + month.length() + 1 + year.length();
		info.setSpan(new ForegroundColorSpan(graphColors[0]), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		info.setSpan(new StyleSpan(Typeface.BOLD),
				start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		yourInformation.setText(info);

		((BobGraph) headerView.findViewById(R.id.demo_graph)).setPrognosis(
				prognosis, true, 500);

		headerView.setClickable(false);
		headerView.setFocusable(false);
		// Passing false as isSelectable, together with the two flags above, keeps the header from
		// reacting to taps.
		estimatedIncomeList.addHeaderView(headerView, "Header", false);

		// footerView is assigned before updateEstimationViews runs, because that method skips all
		// work while the field is null.
		footerView = inflater.inflate(R.layout.footer_about_calculation, null);
		estimatedIncomeList.addFooterView(footerView);

		// The adapter must exist before updateEstimationViews, which reads its income list.
		adapter = new EstimationAdapter(this, year,
				bobYearModelFromIntent.getIncomes(), userType);
		estimatedIncomeList.setAdapter(adapter);
		updateEstimationViews();
	}

	/**
	 * Builds the launch intent with the model stored under EXTRA_BOB_YEAR, the key that onCreate
	 * requires.
	 */
	public static Intent newIntent(Context context, BobYearModel bobYearModel) {
		Intent intent = new Intent(context, AboutCalculationActivity.class);
		intent.putExtra(EXTRA_BOB_YEAR, bobYearModel);
		return intent;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up button finishes the activity; every other item goes to the superclass.
		boolean result = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}
}
