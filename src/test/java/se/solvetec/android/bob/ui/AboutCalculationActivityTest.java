/*
 * Opens AboutCalculationActivity through its newIntent, with year models built in code, and checks
 * the figures and labels it shows. Onboarding is marked completed before each test. The year is
 * the current one from ConstantsCache.
 */
package se.solvetec.android.bob.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.adapters.EstimationAdapter;
import se.solvetec.android.bob.models.BobYearModel;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;
import se.solvetec.android.bob.util.AppSettings;
import se.solvetec.android.bob.util.ConstantsCache;
import se.solvetec.android.bob.util.NumberFormats;

/**
 * "How we calculated", as the prognosis opens it for a student with 5 000 in salary for January
 * to March.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutCalculationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String year = ConstantsCache.getInstance(app).getCurrentYear();

    @Before
    public void onboard() {
        AppSettings.setOnboardingCompleted(app, true);
    }

    @Test
    public void theEstimatesAndTotalsAreShown() {
        BobYearModel model = new BobYearModel(year);
        PersonalDetailsPeriod period = new PersonalDetailsPeriod(year);
        period.setStudent(true);
        // With 5 000 reported in each of three months, this end month gives the nine remaining
        // months shown below.
        period.setPeriodEndMonth(11);
        period.setApprovedCostOfLiving(3000);
        period.setBobPerMonth(500);
        model.getPersonalDetailsPeriods().add(period);
        Income salary = new Income(year, IncomeType.Type.LON, "Lön");
        // Three months at 5 000 each: 15 000 reported and a monthly estimate of 5 000.
        for (Income.Month month : new Income.Month[] {Income.Month.JAN, Income.Month.FEB, Income.Month.MAR}) {
            salary.setAmountForMonth(5000, month);
        }
        model.getIncomes().add(salary);

        AboutCalculationActivity about = Robolectric.buildActivity(AboutCalculationActivity.class,
                AboutCalculationActivity.newIntent(app, model)).setup().get();
        // Advances the main looper by two seconds, so delayed work posted during setup has run
        // before the labels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The period text names March of the year, the last month with salary.
        assertTrue(text(about, R.id.your_information).contains(app.getString(R.string.mar) + " " + year));
        assertEquals(NumberFormats.formatNumber(5000), text(about, R.id.monthlyEstimationValue));
        // 9 remaining months × 5 000 = 45 000, also shown as the estimate label in the graph.
        assertEquals(NumberFormats.formatNumber(45000), text(about, R.id.textView_sum_annual_estimation));
        assertEquals("9", text(about, R.id.textView_number_months));
        assertEquals(NumberFormats.formatNumber(15000), text(about, R.id.graph_reported_label));
        assertEquals(NumberFormats.formatNumber(45000), text(about, R.id.graph_estimate_label));
        assertEquals(NumberFormats.formatNumber(58280), text(about, R.id.graph_limit_label));
        assertEquals(View.VISIBLE, about.findViewById(R.id.graph_estimate_label).getVisibility());
    }

    @Test
    public void anEstimateBelowOneKronaAMonthCountsNoMonthsAndNoIncomesGiveEmptyRows() {
        BobYearModel model = new BobYearModel(year);
        PersonalDetailsPeriod period = new PersonalDetailsPeriod(year);
        period.setStudent(true);
        period.setPeriodEndMonth(11);
        model.getPersonalDetailsPeriods().add(period);
        Income grant = new Income(year, IncomeType.Type.SM, "Studiebidrag/Studiestartstöd");
        // A single krona in March is an estimate below one krona a month.
        grant.setAmountForMonth(1, Income.Month.MAR);
        model.getIncomes().add(grant);
        AboutCalculationActivity about = Robolectric.buildActivity(AboutCalculationActivity.class,
                AboutCalculationActivity.newIntent(app, model)).setup().get();
        // The monthly estimate shows as 0, and no months are counted toward it.
        assertEquals("0", text(about, R.id.monthlyEstimationValue));
        assertEquals("7", text(about, R.id.textView_sum_annual_estimation));
        assertEquals("0", text(about, R.id.textView_number_months));

        // With null incomes, each row holds an empty Income whose type matches that row's income
        // type, as row 0 shows.
        EstimationAdapter rows = new EstimationAdapter(app, year, null, UserType.STUDENT);
        assertEquals(rows.getIncomeType(0).getType(), ((Income) rows.getItem(0)).getType());
    }

    @Test
    public void withoutIncomeItSaysSoAndCloses() {
        // A model with no incomes at all.
        AboutCalculationActivity about = Robolectric.buildActivity(AboutCalculationActivity.class,
                AboutCalculationActivity.newIntent(app, new BobYearModel(year))).setup().get();
        assertEquals(String.format(app.getString(R.string.no_income_for_year), year), ShadowToast.getTextOfLatestToast());
        // Shows the no-income toast for the year and finishes instead of showing figures.
        assertTrue(about.isFinishing());
    }

    private static String text(AboutCalculationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
