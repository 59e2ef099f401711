/*
 * Formats whole numbers with Swedish locale grouping in groups of three, for example 1234567 with
 * a space-like separator between thousands. The DecimalFormat is created lazily on first use and
 * shared by every later call.
 */
package se.solvetec.android.bob.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormats {

  public static final Locale SWEDISH = new Locale("sv", "SE");
  private static DecimalFormat decimalFormat;

  public static String formatNumber(long number) {
    return getDecimalFormat().format(number);
  }

  public static DecimalFormat getDecimalFormat() {
    if (decimalFormat == null) {
      decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(SWEDISH);
      decimalFormat.setDecimalSeparatorAlwaysShown(false);
      decimalFormat.setGroupingUsed(true);
      decimalFormat.setGroupingSize(3);
    }
    return decimalFormat;
  }
}
