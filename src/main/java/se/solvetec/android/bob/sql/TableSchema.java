package se.solvetec.android.bob.sql;

/**
 * Each table supplies its own create statement and name so callers can build the database without
 * knowing the column layout.
 */
public abstract class TableSchema {

  /**
   * @return Create statement for the tables
   */
  public abstract String createStatement();

  /**
   * @return tablename
   */
  public abstract String getTableName();
}
