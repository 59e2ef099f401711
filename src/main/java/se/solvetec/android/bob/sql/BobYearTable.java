/*
 * Query strings for the bobyear table. Both by-year selects take the year as their single bound
 * argument, and SELECT_YEARS returns only the year column.
 */
package se.solvetec.android.bob.sql;

public class BobYearTable {
  public static final String SELECT_BY_YEAR = String.format("SELECT * FROM %1$s WHERE %2$s=?", "bobyear", "year");
  public static final String SELECT_ROWS_BY_YEAR = String.format("SELECT * FROM %s WHERE %s = ?", "bobyear", "year");
  public static final String SELECT_YEARS = String.format("SELECT year FROM %s", "bobyear");

  public static TableSchema getSchema() {
    return new BobYearSchema();
  }
}
