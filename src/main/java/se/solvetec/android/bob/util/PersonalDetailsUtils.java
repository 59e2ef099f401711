package se.solvetec.android.bob.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.lists.PersonalDetailsList;
import se.solvetec.android.bob.ui.details.EmptySelectablePersonalDetailsPeriod;
import se.solvetec.android.bob.ui.details.SelectablePersonalDetailPeriod;

/**
 * A collection of utility methods related to PersonalDetailsPeriods.
 */
public class PersonalDetailsUtils {


    /**
     * Computes an appropriate number of PersonalDetailsPeriods based on two
     * Calendar dates.
     *
     * @param start
     *     The first date.
     * @param end
     *     The last date.
     * @return
     *     A list containing the periods, one for each year.
     */
    public static PersonalDetailsList createPeriods(Calendar start, Calendar end) {
        final PersonalDetailsList periods = new PersonalDetailsList();

        // compareYearMonth returning -1 is taken to mean start lies after end; in that case, or
        // for a null date, the list stays empty.
        if (start != null && end != null && MonthNames.compareYearMonth(start, end) != -1) {
            final int firstYear = start.get(Calendar.YEAR);
            final int lastYear = end.get(Calendar.YEAR);

            final int firstMonth = start.get(Calendar.MONTH);
            final int lastMonth = end.get(Calendar.MONTH);

            // One period per calendar year touched. Example: March 2012 to May 2014 gives 2012
            // March-December, 2013 January-December and 2014 January-May.
            final int periodCount = lastYear - firstYear + 1;

            // The variables i and skip always advance together, so skip equals the index.
            for(int i = 0, skip = 0; i < periodCount; ++i, ++skip) {
                final PersonalDetailsPeriod period = new PersonalDetailsPeriod(String.valueOf(firstYear + skip));
                final boolean isFirstPeriod = (i == 0);
                final boolean isLastPeriod = (i == periodCount - 1);

                // A single-year range is both first and last period, so it gets both the start and
                // the end month.
                if (isFirstPeriod) {
                    period.setPeriodStartMonth(firstMonth);
                }
                else {
                    period.setPeriodStartMonth(Calendar.JANUARY);
                }

                if (isLastPeriod) {
                    period.setPeriodEndMonth(lastMonth);
                }
                else {
                    period.setPeriodEndMonth(Calendar.DECEMBER);
                }

                periods.add(period);
            }
        }

        return periods;
    }

    /**
     * Creates a duplicate of the PersonalDetailsPeriodList supplied to the
     * method, but with fillings supplied by the PersonalDetailsPeriod instance.
     *
     * @param copy
     *     The PersonalDetailsPeriodList to copy.
     * @param template
     *     A PersonalDetailsPeriod instance to use as filler content for each
     *     new PersonalDetailsPeriod based on the rows in the
     *     PersonalDetailsPeriodList to copy.
     * @return
     *     A new PersonalDetailsPeriodList where all PersonalDetailsPeriods has
     *     the contents from the supplied template.
     */
    public static PersonalDetailsList copyPeriodsWith(PersonalDetailsList copy,
     PersonalDetailsPeriod template) {
        final PersonalDetailsList filledList = new PersonalDetailsList();

        for (PersonalDetailsPeriod p : copy) {
            // Each row gets its own copy of the template so edits to one period do not affect
            // another.
            final PersonalDetailsPeriod newPeriod = PersonalDetailsPeriod.newCopyOfPeriod(template);

            // We only want to replace the periods, not the rest of the
            // template's contents.
            newPeriod.setYear(p.getYear());
            newPeriod.setPeriodStartMonth(p.getPeriodStartMonth());
            newPeriod.setPeriodEndMonth(p.getPeriodEndMonth());

            filledList.add(newPeriod);
        }


        return filledList;
    }

    /**
     * Adds a PersonalDetailsPeriod instance to the list of periods if it's
     * missing. After this is done, the collection of periods will also be
     * sorted with the supplied year first and the other years in ascending
     * order.
     *
     * @param periods
     *     The list of PersonalDetailsPeriods to update.
     * @param year
     *     The year to check for and add, if missing.
     */
    public static void addMissingYear(ArrayList<SelectablePersonalDetailPeriod> periods, String year) {
        // Matching uses string equality on year values.
        boolean found = false;

        for (SelectablePersonalDetailPeriod p : periods) {
            if (p.getYear().equals(year)) {
                found = true;
                break; // We found what we wanted.
            }
        }

        // If not found, add it.
        if (!found) {
            periods.add(new EmptySelectablePersonalDetailsPeriod(year));
        }

        // Perform sort where the given year is placed in position 0.
        Collections.sort(periods, new YearComparator(year));
    }

    /**
     * Retrieves a valid date range from a collection of PersonalDetailsPeriods.
     *
     * @param rows
     *     The collection to check.
     * @return
     *     A Calendar array, where the first element is the earliest date, and
     *     the last element the last date. If no range could be found, null
     *     is returned.
     */
    public static Calendar[] getDateRange(PersonalDetailsList rows) {
        // Null is returned for an empty list; a non-numeric year throws NumberFormatException.
        Calendar[] result = null;
        Date first = null;
        Date last = null;

        for (PersonalDetailsPeriod entry : rows) {
            // A fresh Calendar keeps the current time of day, but both bounds are compared the
            // same way.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, Integer.parseInt(entry.getYear()));
            cal.set(Calendar.MONTH, entry.getPeriodStartMonth());
            cal.set(Calendar.DATE, 1); // To avoid 31 February and similar dates.
            // The earliest start and the latest end can come from different rows, so the range
            // spans all rows.
            if (first == null || cal.getTime().before(first)) {
                first = cal.getTime();
            }

            cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, Integer.parseInt(entry.getYear()));
            cal.set(Calendar.MONTH, entry.getPeriodEndMonth());
            cal.set(Calendar.DATE, 1);
            if (last == null || cal.getTime().after(last)) {
                last = cal.getTime();
            }
        }

        if (first != null && last != null) {
            final Calendar end = Calendar.getInstance();
            end.setTime(last);

            final Calendar start = Calendar.getInstance();
            start.setTime(first);

            result = new Calendar[] { start, end };
        }

        return result;
    }
}
