/*
 * Raw Comparator that sorts Strings in natural order; any non-String argument throws
 * ClassCastException.
 */
package se.solvetec.android.bob.util;

import java.util.Comparator;

final class AscendingComparator implements Comparator {

  public int compareStrings(String s1, String s2) {
    return s1.compareTo(s2);
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareStrings((String) o1, (String) o2);
  }
}
