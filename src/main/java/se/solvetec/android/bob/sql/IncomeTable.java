/*
 * SQL for the income table, ordered by year ascending; SELECT_BY_YEAR binds the year as its single
 * argument.
 */
package se.solvetec.android.bob.sql;

public class IncomeTable {
  public static final String SELECT_ALL = String.format("SELECT * FROM %s ORDER BY %s ASC", "income", "year");
  public static final String SELECT_BY_YEAR = String.format("SELECT * FROM %s WHERE %s = ? ORDER BY %s ASC", "income", "year", "year");

  public static TableSchema getSchema() {
    return new IncomeSchema();
  }
}
