/*
 * Builds the CREATE TABLE statement for the bobyear table, keyed by a year column, with an integer
 * annual column.
 */
package se.solvetec.android.bob.sql;

final class BobYearSchema extends TableSchema {

  @Override
  public String createStatement() {
    return String.format("CREATE TABLE %s(" +
                    "%s STRING PRIMARY KEY, " +
                    "%s INTEGER" +
                    ");",
            "bobyear",
            "year",
            "annual");
  }

  @Override
  public String getTableName() {
    return "bobyear";
  }
}
