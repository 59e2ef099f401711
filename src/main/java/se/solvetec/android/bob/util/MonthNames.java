/*
 * Maps zero-based Calendar month indexes to full or short string resource ids, and returns 0 for
 * any index outside 0–11. formatMonthYear uses that mapping to build "month year" text.
 * compareYearMonth orders two calendars by year and month only. getGmtCalendar supplies the GMT
 * calendar that ConstantsCache uses to find the current year.
 */
package se.solvetec.android.bob.util;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

import se.solvetec.android.bob.R;

public class MonthNames {

    /**
     * The array order must follow Calendar.JANUARY (0) through Calendar.DECEMBER (11), because the
     * month index is used directly as the array index.
     */
    private static final int[] MONTH_NAMES = {
            R.string.jan, R.string.feb, R.string.mar,
            R.string.apr, R.string.may, R.string.jun,
            R.string.jul, R.string.aug, R.string.sep,
            R.string.oct, R.string.nov, R.string.dec
    };

    private static final int[] SHORT_MONTH_NAMES = {
            R.string.jan_short, R.string.feb_short, R.string.mar_short,
            R.string.apr_short, R.string.may_short, R.string.jun_short,
            R.string.jul_short, R.string.aug_short, R.string.sep_short,
            R.string.oct_short, R.string.nov_short, R.string.dec_short
    };

    public static int getMonthNameRes(int month) {
        // An index of 12, -1 or similar yields 0, and formatMonthYear passes that straight to
        // getString.
        if (month >= 0 && month < MONTH_NAMES.length) {
            return MONTH_NAMES[month];
        } else {
            return 0;
        }
    }

    /**
     * The sign is the reverse of Comparable's convention: 1 when the first calendar is earlier and
     * -1 when it is later. Example: March 2020 against May 2020 gives 1. Day and time are ignored.
     */
    public static int compareYearMonth(Calendar calendar, Calendar otherCalendar) {
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int checkYear = otherCalendar.get(Calendar.YEAR);
        int checkMonth = otherCalendar.get(Calendar.MONTH);
        if (currentYear < checkYear) {
            return 1;
        } else if (currentYear > checkYear) {
            return -1;
        } else if (currentMonth < checkMonth) {
            return 1;
        } else if (currentMonth > checkMonth) {
            return -1;
        }
        return 0;
    }

    public static String formatMonthYear(Context context, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        return context.getString(getMonthNameRes(calendar.get(Calendar.MONTH))) +
                " " + String.valueOf(year);
    }

    public static Calendar getGmtCalendar() {
        Calendar gmtCalendar = Calendar.getInstance();
        // Changing the zone makes later YEAR and MONTH reads reflect GMT rather than the device's
        // local time.
        gmtCalendar.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return gmtCalendar;
    }

    public static int getShortMonthNameRes(int month) {
        if (month >= 0 && month < SHORT_MONTH_NAMES.length) {
            return SHORT_MONTH_NAMES[month];
        } else {
            return 0;
        }
    }
}
