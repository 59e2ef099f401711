/*
 * Builds the SQL that creates the income table and names that table. Each income is one row: a
 * year, a type, a name, an annual amount and twelve monthly amounts.
 */
package se.solvetec.android.bob.sql;

final class IncomeSchema extends TableSchema {

  /**
   * Each %s takes the next argument in order: the table name first, then the seventeen column
   * names. A new column needs both a placeholder line and a name at the same position.
   */
  @Override
  public String createStatement() {
    // id is an INTEGER PRIMARY KEY, so a new income saved without an id gets one; type is the
    // ordinal of IncomeType.Type.
    return String.format("CREATE TABLE %s(" +
                    "%s INTEGER PRIMARY KEY, " +
                    "%s STRING NOT NULL, " +
                    "%s INTEGER, " +
                    "%s STRING, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER" +
                    ");",
            "income",
            "id",
            "year",
            "type",
            "name",
            "annualamount",
            "jan",
            "feb",
            "mar",
            "apr",
            "may",
            "jun",
            "jul",
            "aug",
            "sep",
            "oct",
            "nov",
            "dec");
  }

  @Override
  public String getTableName() {
    // Must match the table name passed to createStatement. The two literals are separate, so both
    // must change together.
    return "income";
  }
}
