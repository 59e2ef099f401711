/*
 * Builds a BOBPrognosis from a BobYearModel of the current year and checks its income limit, state
 * and totals against the shipped constants. Each test adds periods made by period() and, for the
 * state, incomes with annual amounts. createPrognosis is called again after every change to the
 * model, so each assert sees a prognosis built from the model as it stands.
 */
package se.solvetec.android.bob.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.solvetec.android.bob.models.BOBPrognosis;
import se.solvetec.android.bob.models.BOBPrognosis.State;
import se.solvetec.android.bob.models.BobYearModel;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.IncomeType;

/**
 * The limit and state of the prognosis for a year's periods and incomes, with the shipped constants.
 */
@RunWith(RobolectricTestRunner.class)
public class PrognosisFactoryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String year = ConstantsCache.getInstance(app).getCurrentYear();
    private final PrognosisFactory factory = new PrognosisFactory(app);
    private final BobYearModel model = new BobYearModel(year);

    @Before
    public void onboard() {
        AppSettings.setOnboardingCompleted(app, true);
    }

    @Test
    public void theLimitIsTheMeanOfThePeriodsForAWholeYear() {
        // A student for half the year: (480 * 6 * 3 + 41000 / 2) / 6 * 12
        model.getPersonalDetailsPeriods().add(period(0, 5, false, 0, 3000, 500));
        // A limit is already computed while the state is still NO_INCOME.
        assertEquals(State.NO_INCOME, factory.createPrognosis(model).getState());
        assertEquals(58280, factory.createPrognosis(model).getMaxIncomeAllowed());
        // A parent with one kid at home the other half: (1300 + 1500 - 1000) * 6 * 5 + 150000 / 2
        model.getPersonalDetailsPeriods().add(period(6, 11, true, 1, 4000, 1000));
        // Once the year is covered, the student half counts as its own 29140 instead of being
        // scaled up to a year.
        assertEquals(29140 + 129000, factory.createPrognosis(model).getMaxIncomeAllowed());
    }

    @Test
    public void yearlyAmountsAreNotEstimatedAndGrantsCountAt80Percent() {
        model.getPersonalDetailsPeriods().add(period(0, 11, false, 0, 3000, 500));
        model.setAnnualIncome(true);
        Income salary = new Income(year, IncomeType.Type.LON, "Lön");
        salary.setAnnualAmount(40000);
        Income grant = new Income(year, IncomeType.Type.SM, "Studiebidrag/Studiestartstöd");
        grant.setAnnualAmount(20000);
        model.getIncomes().add(salary);
        model.getIncomes().add(grant);
        BOBPrognosis prognosis = factory.createPrognosis(model);
        assertEquals(State.OK, prognosis.getState());
        assertFalse(prognosis.canToggleEstimate());
        // The grant counts at 80 %: 20000 becomes 16000, and with the salary the total is 56000,
        // below 58280.
        assertEquals(40000 + 16000, prognosis.getTotalIncome());

        grant.setAnnualAmount(25000);
        // 25000 at 80 % is 20000, so the total becomes 60000, which is over the limit.
        assertEquals(State.PAYBACK, factory.createPrognosis(model).getState());
    }

    private PersonalDetailsPeriod period(int start, int end, boolean parent, int kidsHome, int costOfLiving, int bobPerMonth) {
        PersonalDetailsPeriod period = new PersonalDetailsPeriod(year);
        period.setParent(parent);
        period.setStudent(!parent);
        // kidsHome sets both the number of kids and the number at home.
        period.setNumberOfKids(kidsHome);
        period.setNumberOfKidsHome(kidsHome);
        period.setPeriodStartMonth(start);
        period.setPeriodEndMonth(end);
        period.setApprovedCostOfLiving(costOfLiving);
        period.setBobPerMonth(bobPerMonth);
        return period;
    }
}
