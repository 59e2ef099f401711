/*
 * Checks the helpers behind the wizard without a screen. It covers the validator's error order,
 * splitting a month range into one period per calendar year, copying details onto those periods,
 * the date span of a list, and the year rows of the selectable list. It also covers busy months,
 * removal and the adapter's select-all. It runs under Robolectric because the adapter needs an
 * application context. Months are 0-based as in Calendar, and period and describe build and print
 * periods as "year start-end".
 */
package se.solvetec.android.bob.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import se.solvetec.android.bob.adapters.PersonalDetailsAdapter;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.lists.PersonalDetailsList;
import se.solvetec.android.bob.models.validators.PersonalDetailsPeriodValidator;
import se.solvetec.android.bob.models.validators.PersonalDetailsPeriodValidator.Error;
import se.solvetec.android.bob.util.PersonalDetailsUtils;

/**
 * The rules under the wizard: the validator, the split of a range into years, the period list.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsRulesTest {

    @Test
    public void theValidatorReportsTheFirstBrokenRule() {
        PersonalDetailsPeriodValidator validator = new PersonalDetailsPeriodValidator(null);
        PersonalDetailsPeriod period = period("2026", 4, 4);
        period.setNumberOfKids(2);
        period.setNumberOfKidsHome(2);
        // A one-month period with two children, both living at home, passes.
        assertTrue(validator.validate(period).isValid());

        period.setNumberOfKidsHome(3);
        // Three children at home out of two is the only broken rule at this point.
        assertEquals(Error.CHILDREN_AT_HOME_SMALLER_THAN_CHILDREN, validator.validate(period).error);
        period.setPeriodStartMonth(5);
        // Start 5 after end 4 is reported even though the children rule is still broken, so the
        // month checks come first.
        assertEquals(Error.END_MONTH_SMALLER_THAN_START_MONTH, validator.validate(period).error);
        period.setPeriodEndMonth(12);
        // Month 12 lies past the last month, 11, and again wins over the children error.
        assertEquals(Error.END_MONTH_TOO_BIG, validator.validate(period).error);

        period = period("2026", 0, 11);
        period.setApprovedCostOfLiving(-1);
        assertEquals(Error.APPROVED_COST_OF_LIVING_TOO_SMALL, validator.validate(period).error);
        // A cost of living of 0 is accepted; only a negative amount is refused, and after that the
        // BOB amount is checked.
        period.setApprovedCostOfLiving(0);
        period.setBobPerMonth(-1);
        assertEquals(Error.BOB_PER_MONTH_TOO_SMALL, validator.validate(period).error);
    }

    @Test
    public void aRangeIsSplitIntoOnePeriodPerYearAndKeepsTheDetails() {
        PersonalDetailsList periods = PersonalDetailsUtils.createPeriods(month(2025, 8), month(2027, 1));
        // From month 8 of the first year to month 1 of the third: the first year runs 8 to 11, the
        // middle year is whole, and the last runs 0 to 1.
        assertEquals("2025 8-11, 2026 0-11, 2027 0-1", describe(periods));
        assertEquals("2026 2-2", describe(PersonalDetailsUtils.createPeriods(month(2026, 2), month(2026, 2))));
        // A start after the end gives an empty list rather than an error.
        assertTrue(PersonalDetailsUtils.createPeriods(month(2026, 3), month(2026, 2)).isEmpty());

        PersonalDetailsPeriod template = period("2020", 0, 0);
        template.setId(7);
        template.setParent(true);
        template.setBobPerMonth(1200);
        // The copies keep each period's own year and months but take the template's other details.
        PersonalDetailsList filled = PersonalDetailsUtils.copyPeriodsWith(periods, template);
        assertEquals("2025 8-11, 2026 0-11, 2027 0-1", describe(filled));
        // The template's id 7 is not carried over; the copies have -1.
        assertEquals(-1, filled.get(1).getId());
        assertEquals(1200, filled.get(2).getBobPerMonth());
        // Every copy is a parent, so the list reports one shared user type.
        assertEquals(UserType.PARENT, filled.getUserTypeForAllPeriods());

        // Although the periods are given out of order, the span runs from the earliest start to
        // the latest end: month 9 of the earlier year to month 3 of the later one.
        Calendar[] range = PersonalDetailsUtils.getDateRange(new PersonalDetailsList(
                Arrays.asList(period("2026", 0, 3), period("2025", 9, 11))));
        assertEquals("2025 9 2026 3", range[0].get(Calendar.YEAR) + " " + range[0].get(Calendar.MONTH) + " "
                + range[1].get(Calendar.YEAR) + " " + range[1].get(Calendar.MONTH));
    }

    @Test
    public void theListPutsTheShownYearFirstAndKnowsItsBusyMonths() {
        ArrayList<SelectablePersonalDetailPeriod> rows = new ArrayList<>();
        rows.add(PersonalDetailsPeriod.selectablePeriod(period("2027", 0, 1)));
        rows.add(PersonalDetailsPeriod.selectablePeriod(period("2025", 8, 11)));
        // The shown year has no period, so an empty row is inserted for it at the front, and the
        // other rows keep their order.
        PersonalDetailsUtils.addMissingYear(rows, "2026");
        assertTrue(rows.get(0) instanceof EmptySelectablePersonalDetailsPeriod);
        assertEquals("2026 2025 2027", rows.get(0).getYear() + " " + rows.get(1).getYear() + " " + rows.get(2).getYear());
        // A year that already has a row gets no second one; its row is moved to the front instead.
        PersonalDetailsUtils.addMissingYear(rows, "2025");
        assertEquals(3, rows.size());
        assertEquals("2025", rows.get(0).getYear());

        PersonalDetailsList stored = new PersonalDetailsList(Arrays.asList(
                period("2026", 2, 7), period("2025", 2, 7), period("2026", 9, 11)));
        // Both ends of the range 2 to 7 count as busy.
        assertTrue(stored.periodIsBusy("2026", 2) && stored.periodIsBusy("2026", 7));
        // Month 8 falls between the two periods of that year, and 2024 has no period at all.
        assertFalse(stored.periodIsBusy("2026", 8) || stored.periodIsBusy("2024", 3));
        // An empty list has no common user type and returns null.
        assertNull(new PersonalDetailsList().getUserTypeForAllPeriods());

        // Removal matches year, start and end, not only the start month as equals does.
        stored.removePeriods(new PersonalDetailsList(Arrays.asList(period("2025", 2, 7), period("2026", 9, 10))));
        // Only the exact match in 2025 is removed; 2026 9-10 differs in its end from the stored
        // 9-11, so that period stays.
        assertEquals("2026 2-7, 2026 9-11", describe(stored));
    }

    @Test
    public void selectAllSelectsOnlyTheShownYearsPeriods() {
        ArrayList<SelectablePersonalDetailPeriod> rows = new ArrayList<>();
        rows.add(PersonalDetailsPeriod.selectablePeriod(period("2025", 8, 11)));
        PersonalDetailsUtils.addMissingYear(rows, "2026");
        // The adapter shows 2026, whose only row is the empty placeholder, next to a 2025 period.
        PersonalDetailsAdapter adapter = new PersonalDetailsAdapter(RuntimeEnvironment.getApplication(),
                new PersonalDetailsList(rows), "2026");
        adapter.selectAll(true);
        // Neither the empty row nor the other year's period gets selected.
        assertEquals(0, adapter.getSelectedCount());
        assertTrue(adapter.extractSelected().isEmpty());

        // Index 0 holds the empty 2026 row inserted above, which is now replaced by a real 2026
        // period.
        rows.set(0, PersonalDetailsPeriod.selectablePeriod(period("2026", 2, 7)));
        adapter.setPeriods(new PersonalDetailsList(rows));
        adapter.selectAll(true);
        assertEquals(1, adapter.getSelectedCount());
        assertEquals("2026 2-7", describe(adapter.extractSelected()));
    }

    private static PersonalDetailsPeriod period(String year, int start, int end) {
        PersonalDetailsPeriod period = new PersonalDetailsPeriod(year);
        period.setPeriodStartMonth(start);
        period.setPeriodEndMonth(end);
        return period;
    }

    private static Calendar month(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set; the time fields keep the current time.
        calendar.set(year, month, 1);
        return calendar;
    }

    private static String describe(PersonalDetailsList periods) {
        StringBuilder text = new StringBuilder();
        for (PersonalDetailsPeriod period : periods) {
            text.append(text.length() > 0 ? ", " : "").append(period.getYear()).append(' ')
                    .append(period.getPeriodStartMonth()).append('-').append(period.getPeriodEndMonth());
        }
        return text.toString();
    }
}
