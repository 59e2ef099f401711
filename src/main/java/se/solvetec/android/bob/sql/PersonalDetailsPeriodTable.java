/*
 * Queries for PersonalDetailsPeriod using positional format indexes. SELECT_BY_YEAR binds one year
 * and lists the latest period start first, while SELECT_ALL sorts years descending and period
 * starts ascending.
 */
package se.solvetec.android.bob.sql;

public class PersonalDetailsPeriodTable {
  public static final String SELECT_BY_YEAR = String.format("SELECT * FROM %1$s WHERE %2$s=? ORDER BY %3$s DESC"
          , "PersonalDetailsPeriod", "year", "periodStart");

  public static final String SELECT_ALL = String.format("SELECT * FROM %1$s ORDER BY %2$s DESC, %3$s ASC"
          , "PersonalDetailsPeriod", "year", "periodStart");

  public static TableSchema getSchema() {
    return new PersonalDetailsPeriodSchema();
  }
}
