/*
 * Checks EstimationCalculator's per-type estimates of the months after those entered, both for a
 * whole income list and for a single income from a given month. Incomes are built by income() with
 * amounts filled in from January. Each Estimation is compared on its monthly amount, total and
 * number of estimated months.
 */
package se.solvetec.android.bob.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.solvetec.android.bob.models.Estimation;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.Income.Month;
import se.solvetec.android.bob.models.income.IncomeType.Type;
import se.solvetec.android.bob.models.lists.EstimationList;
import se.solvetec.android.bob.models.lists.IncomeList;

/**
 * The estimate of the rest of the year, per income type, from the months entered.
 */
@RunWith(RobolectricTestRunner.class)
public class EstimationCalculatorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachTypeIsEstimatedByItsOwnRuleFromTheLastMonthOfAll() {
        IncomeList incomes = new IncomeList();
        // Salary: the mean up to March, rounded up, for April to December; February counts as 0
        incomes.add(income(Type.LON, "Lön", 1000, -1, 2001));
        // Study grant: the last amount entered, at 80 %, for every empty month from March
        incomes.add(income(Type.SM, "Studiebidrag/Studiestartstöd", 2000));
        // Unemployment benefit is not estimated
        incomes.add(income(Type.AE, "A-kassa", 5000, 5000, 5000));

        EstimationList estimates = EstimationCalculator.estimateAll(app, UserType.STUDENT, incomes);
        // (1000 + 0 + 2001) / 3 = 1000.33, rounded up to 1001, for the 9 months from April: 9003.
        assertEstimate(1001, 9003, 9, estimates.get(0));
        // 2000 at 80 % is 1600, for the 10 months March to December: 16000.
        assertEstimate(1600, 16000, 10, estimates.get(1));
        assertEstimate(0, 0, 0, estimates.get(2));
        // The list totals are the sums over all types, with the unestimated benefit adding 0.
        assertEquals(9003 + 16000, estimates.getTotalEstimation());
        assertEquals(1001 + 1600, estimates.getTotalMonthlyEstimation());
    }

    @Test
    public void aFullYearANegativeLastMonthAndNoMonthsEstimateNothing() {
        long[] twelve = new long[12];
        java.util.Arrays.fill(twelve, 1000);
        // All twelve months are entered, so no month is left to estimate.
        assertEstimate(0, 0, 0, EstimationCalculator.estimateForMonth(app, UserType.STUDENT,
                income(Type.LON, "Lön", twelve), Month.DEC));
        // The 11 months from February still count, but a negative amount gives a monthly estimate
        // of 0.
        assertEstimate(0, 0, 11, EstimationCalculator.estimateForMonth(app, UserType.STUDENT,
                income(Type.SM, "Studiebidrag/Studiestartstöd", -500), Month.JAN));
        // Both an empty list and an income with no amounts give a total of 0.
        assertEquals(0, EstimationCalculator.estimateAll(app, UserType.STUDENT, new IncomeList()).getTotalEstimation());
        assertEquals(0, EstimationCalculator.estimateAll(app, UserType.STUDENT,
                new IncomeList(java.util.Collections.singletonList(income(Type.LON, "Lön")))).getTotalEstimation());
    }

    private static void assertEstimate(long monthly, long total, int months, Estimation estimation) {
        assertEquals(monthly, estimation.getMonthlyEstimation());
        assertEquals(total, estimation.getTotalEstimation());
        assertEquals(months, estimation.getEstimatedMonths());
    }

    /** An income with the amounts from January on. */
    private static Income income(Type type, String name, long... amounts) {
        Income income = new Income("2026", type, name);
        for (int i = 0; i < amounts.length; i++) {
            // monthFromNumber is called with 0 for January, so amounts[i] lands in month i.
            income.setAmountForMonth(amounts[i], Month.monthFromNumber(i));
        }
        return income;
    }
}
