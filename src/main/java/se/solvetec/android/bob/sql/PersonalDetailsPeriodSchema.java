/*
 * Builds the CREATE TABLE statement for PersonalDetailsPeriod: an integer id as primary key, a
 * required year stored as STRING, and eight INTEGER columns from periodStart to
 * approvedCostOfLiving. The format arguments must stay in the same order as their placeholders,
 * and the table name must match getTableName.
 */
package se.solvetec.android.bob.sql;

final class PersonalDetailsPeriodSchema extends TableSchema {

  @Override
  public String createStatement() {
    return String.format("CREATE TABLE %s(" +
                    "%s INTEGER PRIMARY KEY, " +
                    "%s STRING NOT NULL, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER" +
                    ");",
            "PersonalDetailsPeriod",
            "id",
            "year",
            "periodStart",
            "periodEnd",
            "student",
            "parent",
            "numberOfKids",
            "numberOfKidsHome",
            "bobPerMonth",
            "approvedCostOfLiving");
  }

  @Override
  public String getTableName() {
    return "PersonalDetailsPeriod";
  }
}
