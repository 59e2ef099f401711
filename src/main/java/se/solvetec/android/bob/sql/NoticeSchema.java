/*
 * Produces the CREATE TABLE statement for the notice table. uuid is the primary key; title,
 * message and url are STRING columns; id, student, createdAt, publishedAt and updatedAt are
 * INTEGER. getTableName returns the same table name, so the two must change together.
 */
package se.solvetec.android.bob.sql;

final class NoticeSchema extends TableSchema {
  @Override
  public String createStatement() {
    return String.format("CREATE TABLE %s(" +
                    "%s STRING PRIMARY KEY, " +
                    "%s INTEGER, " +
                    "%s STRING, " +
                    "%s STRING, " +
                    "%s STRING, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER, " +
                    "%s INTEGER" +
                    ");",
            "notice",
            "uuid",
            "id",
            "title",
            "message",
            "url",
            "student",
            "createdAt",
            "publishedAt",
            "updatedAt");
  }

  @Override
  public String getTableName() {
    return "notice";
  }
}
