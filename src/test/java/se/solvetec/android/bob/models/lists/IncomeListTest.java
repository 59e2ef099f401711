/*
 * Four Robolectric tests of IncomeList and Income. Each builds its incomes in memory with income
 * types from IncomeTypeListFactory on the test app's context, so no database is involved.
 */
package se.solvetec.android.bob.models.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.income.Income;
import se.solvetec.android.bob.models.income.Income.Month;
import se.solvetec.android.bob.models.income.IncomeType.Type;
import se.solvetec.android.bob.models.income.IncomeTypeListFactory;

/**
 * The income rules under the income screens: one income per type, month totals, annual amounts,
 * the user type filter and the trip through an intent.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeListTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The factory needs a context and supplies the income type constants used in every test.
     */
    private final IncomeTypeListFactory types = new IncomeTypeListFactory(context);

    @Test
    public void monthlyValuesKeepOneIncomePerTypeAndTotalOnlyEnteredMonths() {
        IncomeList list = new IncomeList();
        // Three updates over two types: the second salary update reaches the same income, so the
        // size is 2.
        list.updateIncomeForTypeAndMonth("2015", types.INCOME_TYPE_LON, Month.JAN, 12000);
        list.updateIncomeForTypeAndMonth("2015", types.INCOME_TYPE_LON, Month.MAR, 1000);
        list.updateIncomeForTypeAndMonth("2015", types.INCOME_TYPE_AE, Month.JAN, 3000);

        assertEquals(2, list.size());
        // Month 0 is January: 12000 + 3000 = 15000.
        assertEquals(15000, list.getTotalIncomeForMonth(0));
        // The first income is the salary, added first; its months sum to 12000 + 1000 = 13000.
        assertEquals(13000, list.get(0).getTotalMonthlyAmount());
        assertEquals(12000, list.getTotalIncomeForTypeAndMonth(Type.LON.name(), 0));
        // The lookup by month number and the lookup by Month agree.
        assertEquals(3000, list.getTotalIncomeForTypeAndMonth(Type.AE.name(), Month.JAN));
        // Empty months hold -1, which neither counts as a value nor lowers a total.
        assertEquals(0, list.getTotalIncomeForMonth(1));
        assertFalse(list.hasValueForMonth(1));
        // An amount of 0 counts as entered, while -1 clears the month again.
        list.updateIncomeForTypeAndMonth("2015", types.INCOME_TYPE_AE, Month.FEB, 0);
        assertTrue(list.hasValueForMonth(1));
        list.updateIncomeForTypeAndMonth("2015", types.INCOME_TYPE_AE, Month.FEB, -1);
        assertFalse(list.hasValueForMonth(1));

        assertEquals(Month.MAR, list.getLastMonthWithIncomeValues());
        // The count is nine, not ten: the cleared February comes before March and is not counted,
        // only April to December. An empty list counts all twelve.
        assertEquals(9, list.getNumberOfEmptyMonths());
        assertEquals(12, new IncomeList().getNumberOfEmptyMonths());
    }

    @Test
    public void annualValuesReplaceTheEmptyMarkerAndCountWithTheTaxDeduction() {
        IncomeList list = new IncomeList();
        // A fresh income reads 0 as its annual amount and has no annual value until one is set.
        Income income = list.getOrAddIncomeForType("2015", types.INCOME_TYPE_SM);
        assertEquals(0, income.getAnnualAmount());
        assertFalse(list.hasAnnualValueForIncomeType(Type.SM));

        list.updateAnnualIncomeForType("2015", types.INCOME_TYPE_SM, 10000);
        assertEquals(1, list.size());
        assertTrue(list.hasAnnualValueForIncomeType(Type.SM));
        assertEquals(10000, list.getTotalIncomeForType(Type.SM));
        // 10000 entered is expected to total 8000, the tax deduction the test name speaks of.
        assertEquals(8000, list.getTotalSumOfAnnualIncomes(context));
    }

    @Test
    public void theFilterKeepsTheIncomeTypesOfTheUserType() {
        IncomeList list = new IncomeList();
        list.add(new Income("2015", types.INCOME_TYPE_SM));
        list.add(new Income("2015", types.INCOME_TYPE_FP));
        // The filter drops the null entry as well, as the sizes below show.
        list.add(null);

        // A separate list: the later parent filter still finds the FP income, which proves the
        // student filter did not change the original.
        IncomeList student = new IncomeList(list);
        student.filterWithUserType(context, UserType.STUDENT);
        assertEquals(1, student.size());
        assertEquals(Type.SM, student.get(0).getType());

        list.filterWithUserType(context, UserType.PARENT);
        assertEquals(1, list.size());
        assertEquals(Type.FP, list.get(0).getType());
    }

    @Test
    public void anIncomeKeepsItsRowAndValuesThroughAParcel() {
        Income income = new Income("2015", types.INCOME_TYPE_LON);
        // A new income leaves its id out, so saving inserts it; a stored one is updated by id.
        assertFalse(income.getContentValues().containsKey("id"));
        income.setId(7);
        income.setAmountForMonth(12000, Month.JAN);

        Parcel parcel = Parcel.obtain();
        income.writeToParcel(parcel, 0);
        // The parcel is rewound before reading, as an intent extra would be read back.
        parcel.setDataPosition(0);
        Income copy = Income.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(7, copy.getId());
        assertEquals("2015", copy.getYear());
        assertEquals(Type.LON, copy.getType());
        assertEquals(12000, copy.getAmountForMonth(Month.JAN));
        // A month never set comes back as -1 after the round trip.
        assertEquals(-1, copy.getAmountForMonth(Month.FEB));
        assertFalse(copy.hasAnnualValue());
        // The id is restored, so a parcelled income that was stored before is saved as an update,
        // not an insert.
        assertEquals(7, copy.getContentValues().getAsInteger("id").intValue());
    }
}
