/*
 * Holds one write for TransactionRunner: its type, the target table, the column values, and a
 * where clause whose '?' placeholders are filled in order from whereArgs. Its fields are exposed
 * through getters only.
 */
package se.solvetec.android.bob.database;

import android.content.ContentValues;

public class DatabaseOperation {

    private OperationType type;
    private String table;
    private ContentValues values;
    private String whereClause;
    private Object[] whereArgs;
    private String rawSql;

    public DatabaseOperation(OperationType type, String table, ContentValues values, String whereClause, Object[] whereArgs) {
        this.type = type;
        this.table = table;
        this.values = values;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    public OperationType getType() {
        return type;
    }

    public String getTable() {
        return table;
    }

    public ContentValues getValues() {
        return values;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public Object[] getWhereArgs() {
        return whereArgs;
    }

    public String getRawSql() {
        return rawSql;
    }
}
