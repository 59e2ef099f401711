/*
 * Notice queries are sorted by publishedAt descending, newest first. SELECT_BY_UUID binds one
 * uuid, and DELETE_ALL empties the table.
 */
package se.solvetec.android.bob.sql;

public class NoticeTable {
  public static final String SELECT_ALL = String.format("SELECT * FROM %s ORDER BY %s DESC", "notice", "publishedAt");
  public static final String SELECT_BY_UUID = String.format("SELECT * FROM %s WHERE %s = ? ORDER BY %s DESC", "notice", "uuid", "publishedAt");
  public static final String DELETE_ALL = String.format("DELETE FROM %s", "notice");

  public static TableSchema getSchema() {
    return new NoticeSchema();
  }
}
