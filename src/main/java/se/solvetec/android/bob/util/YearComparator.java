package se.solvetec.android.bob.util;

import java.util.Comparator;

import se.solvetec.android.bob.ui.details.SelectablePersonalDetailPeriod;

/**
 * Compares a year to a list of periods and determines the correct
 * order when sorting among other years.
 */
final class YearComparator implements Comparator {

    /**
     * Sorts the given year first and all other years by string comparison, which matches numeric
     * order only for years of equal length.
     */
    final String year;

    /**
     * Constructor.
     *
     * @param year
     *     The given year.
     */
    YearComparator(String year) {
        super();

        this.year = year;
    }

    /**
     * Compare method.
     * @param first
     *     The first period.
     * @param second
     *     The second period.
     * @return
     *     A negative, zero, or positive integer; the given year always sorts
     *     first, other years are compared with each other.
     */
    public int compareYears(SelectablePersonalDetailPeriod first,
            SelectablePersonalDetailPeriod second)
    {
        int retval = 0;

        if (first.getYear().equals(year)) {
            if (!second.getYear().equals(year)) {
                retval = -1; // Force sort at index 0.
            }
            else {
                // Both are year, so they are equal.
                retval = 0;
            }
        }
        else {
            if (second.getYear().equals(year)) {
                if (!first.getYear().equals(year)) {
                    retval = 1; // Force sort at index 0.
                }
                else {
                    // Both are default year, so they are equal.
                    retval = 0;
                }
            }
            else {
                // Example: with year "2013", the list "2011", "2013", "2012" sorts to "2013",
                // "2011", "2012".
                retval = first.getYear().compareTo(second.getYear());
            }
        }

        return retval;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Any element that is not a SelectablePersonalDetailPeriod throws ClassCastException.
        return compareYears((SelectablePersonalDetailPeriod) lhs,
                (SelectablePersonalDetailPeriod) rhs);
    }

}
