/*
 * Turns month indexes into text using MonthNames resources. A period whose start and end render
 * the same shows one name; otherwise it shows "start - end". The year follows the range, and
 * formatPeriods joins one such line per period with newlines.
 */
package se.solvetec.android.bob.util;

import android.content.Context;

import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.lists.PersonalDetailsList;

public class PeriodFormatter {

  private Context context;

  public PeriodFormatter(Context context) {
    this.context = context;
  }


  /**
   * A month index outside 0–11 gives resource id 0, which getString cannot resolve.
   */
  public String formatMonthRange(int startMonth, int endMonth) {
    return formatRange(context.getString(MonthNames.getMonthNameRes(startMonth))
            , context.getString(MonthNames.getMonthNameRes(endMonth)));
  }

  public String formatMonthRangeWithYear(int startMonth, int endMonth, String year) {
    String range = formatMonthRange(startMonth, endMonth);
    return String.format("%1$s %2$s", range, year);
  }

  public String formatRange(String startMonth, String endMonth) {
    // The check compares the rendered names, so start 2 and end 2 with year "2020" produce just
    // that one month name followed by 2020.
    if (startMonth.equals(endMonth)) {
      return startMonth;
    } else {
      return String.format("%1$s - %2$s", startMonth, endMonth);
    }
  }

  public String formatPeriods(PersonalDetailsList periods) {
    StringBuilder periodRange = new StringBuilder();
    for (PersonalDetailsPeriod periodModel : periods) {
      // The newline goes only between entries, so an empty list gives "".
      if (periodRange.length() > 0) {
        periodRange.append("\n");
      }
      periodRange.append(formatMonthRangeWithYear(periodModel.getPeriodStartMonth(), periodModel.getPeriodEndMonth(), periodModel.getYear()));
    }
    return periodRange.toString();
  }
}
