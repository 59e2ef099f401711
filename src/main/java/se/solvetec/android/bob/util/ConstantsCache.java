/*
 * Keeps a single process-wide instance that holds the most recently loaded student constants and
 * parent constants, one year of each. Asking for a different year replaces the held object with a
 * fresh load from ConstantsLoader. Year lists are read from the assets again on each call and then
 * sorted with the ascending or descending comparator. findYear maps a calendar to its own year
 * when constants exist for that year, and otherwise to the highest available year.
 */
package se.solvetec.android.bob.util;

import android.content.Context;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.solvetec.android.bob.models.constants.BOBParentConstants;
import se.solvetec.android.bob.models.constants.BOBStudentConstants;

public class ConstantsCache {

  /**
   * Only the Context passed on the first getInstance call is stored; contexts passed on later
   * calls are ignored.
   */
  private static ConstantsCache instance = null;
  private Context context;
  private BOBParentConstants parentConstants;
  private BOBStudentConstants studentConstants;

  private ConstantsCache(Context context) {
    this.context = context;
  }

  public static ConstantsCache getInstance(Context context) {
    if (instance == null) {
      instance = new ConstantsCache(context);
    }
    return instance;
  }

  private List<String> loadYears() {
    return ConstantsLoader.listConstantYears(context);
  }

  static private Comparator ascendingComparator() {
    return new AscendingComparator();
  }

  static private Comparator descendingComparator() {
    return new DescendingComparator();
  }

  public String findYear(Calendar calendar) {
    List<String> years = getYears(SortOrder.DESC);
    String year = String.valueOf(calendar.get(Calendar.YEAR));
    for (String s : years) {
      if (year.equals(s)) {
        return s;
      }
    }
    // Fallback is the first entry in descending order, the highest year string. Example: years
    // 2019 and 2020 with a calendar in 2023 give "2020". An empty list makes get(0) throw.
    return years.get(0);
  }

  public List<String> getYearsDescending() {
    return getYears(SortOrder.DESC);
  }

  public List<String> getYears(SortOrder sortOrder) {
    // loadYears builds a new list on each call, so sorting it in place does not affect any other
    // caller.
    List<String> strings = loadYears();
    switch (sortOrder) {
      case ASC:
        Collections.sort(strings, ascendingComparator());
        break;
      case DESC:
        Collections.sort(strings, descendingComparator());
        break;
    }
    return strings;
  }

  public BOBStudentConstants getStudentConstants(String year) {
    // Only one year is held per type, so switching between two years reloads from assets each
    // time. A null result from the loader leaves the field null, and the next call tries again.
    if (studentConstants == null || !studentConstants.getYear().equals(year)) {
      studentConstants = ConstantsLoader.loadStudentConstants(context, year);
    }
    return studentConstants;
  }

  public String getCurrentYear() {
    // The year is read in GMT, so around New Year it can differ from the device's local year.
    return findYear(MonthNames.getGmtCalendar());
  }

  public BOBParentConstants getParentConstants(String year) {
    if (parentConstants == null || !parentConstants.getYear().equals(year)) {
      parentConstants = ConstantsLoader.loadParentConstants(context, year);
    }
    return parentConstants;
  }

}
