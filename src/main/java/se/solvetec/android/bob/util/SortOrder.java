/*
 * Selects ascending or descending year order in ConstantsCache.getYears.
 */
package se.solvetec.android.bob.util;

public enum SortOrder {
  ASC,
  DESC
}
