/*
 * Raw Comparator that reverses natural String order by swapping the operands; non-String arguments
 * throw ClassCastException.
 */
package se.solvetec.android.bob.util;

import java.util.Comparator;

final class DescendingComparator implements Comparator {

  public int compareStrings(String s1, String s2) {
    return s2.compareTo(s1);
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareStrings((String) o1, (String) o2);
  }
}
