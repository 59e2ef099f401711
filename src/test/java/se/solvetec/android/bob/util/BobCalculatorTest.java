/*
 * Checks the current year's shipped student and parent allowance tables through getTotal, and
 * checks BobCalculator's yearly result for a period. Each case is a BOBCalculableModel built by
 * model() from the user type, kids, kids at home, approved cost of living, allowance for the
 * period and period length.
 */
package se.solvetec.android.bob.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.solvetec.android.bob.models.BOBCalculableModel;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.constants.BOBParentConstants;
import se.solvetec.android.bob.models.constants.BOBStudentConstants;

/**
 * The allowance totals of the shipped student and parent constants, and the calculator on top
 * (whole periods: PrognosisFactoryTest).
 */
@RunWith(RobolectricTestRunner.class)
public class BobCalculatorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String year = ConstantsCache.getInstance(app).getCurrentYear();

    @Test
    public void theStudentTotalFollowsTheCostOfLivingSteps() {
        BOBStudentConstants constants = ConstantsCache.getInstance(app).getStudentConstants(year);
        // Pairs of cost and expected total. 2600 and 2601 give the same 720, so the total moves in
        // steps, and 9000 gives the same as 3600, so it is capped.
        int[][] costAndTotal = {{1800, 0}, {2600, 720}, {2601, 720}, {3000, 980}, {3600, 1370}, {9000, 1370}};
        for (int[] pair : costAndTotal) {
            assertEquals("cost " + pair[0], pair[1], constants.getTotal(model(UserType.STUDENT, 0, 0, pair[0], 0, 12)));
        }
    }

    @Test
    public void theParentTotalFollowsTheCostAndWhereTheKidsLive() {
        BOBParentConstants constants = ConstantsCache.getInstance(app).getParentConstants(year);
        // The cost is capped at the maximum for the kids, less the minimum, halved
        assertEquals((5300 - 1400) / 2 + 1500, constants.getTotal(model(UserType.PARENT, 1, 1, 9000, 0, 12)));
        // A cost of 1000 is below the 1400 minimum, so only the kids' part of 1500 remains.
        assertEquals(1500, constants.getTotal(model(UserType.PARENT, 1, 1, 1000, 0, 12)));
        // No kids: the last row of costs and no kids' part
        assertEquals((6600 - 1400) / 2, constants.getTotal(model(UserType.PARENT, 0, 0, 9000, 0, 12)));

        // Each row is kids, kids at home and the expected amount at a cost of 1400. That cost
        // leaves no cost part, so only the kids' part is compared; for example, 2 kids with none
        // at home give 450.
        int[][] kidsHomeAndAmount = {{2, 2, 2000}, {5, 5, 2650}, {2, 0, 450}, {2, 1, 1575}, {3, 2, 2075}, {3, 1, 1650}};
        for (int[] kids : kidsHomeAndAmount) {
            assertEquals(kids[0] + " kids, " + kids[1] + " at home", kids[2],
                    constants.getTotal(model(UserType.PARENT, kids[0], kids[1], 1400, 0, 12)));
        }
    }

    @Test
    public void theCalculatorNeverGoesBelowTheIncomeThreshold() {
        // An allowance above the total: only 41000 / 12 * 6
        assertEquals(20500, new BobCalculator(app, model(UserType.STUDENT, 0, 0, 3000, 2000 * 6, 6)).calculate(), 0.01);
        BOBCalculableModel noConstants = model(UserType.STUDENT, 0, 0, 3000, 0, 12);
        // A year without constants gives 0.
        noConstants.setYear("1999");
        assertEquals(0, new BobCalculator(app, noConstants).calculate(), 0);
    }

    private BOBCalculableModel model(UserType userType, int kids, int kidsHome, int costOfLiving, int bobForPeriod, int months) {
        BOBCalculableModel model = new BOBCalculableModel();
        model.setYear(year);
        model.setUserType(userType);
        model.setNumberOfKids(kids);
        model.setNumberOfKidsHome(kidsHome);
        model.setApprovedCostOfLiving(costOfLiving);
        model.setBobForPeriod(bobForPeriod);
        model.setPeriodLength(months);
        return model;
    }
}
