/*
 * Builds and rebuilds the SQLite schema from the TableSchema array a subclass returns from
 * getSchemas. Creation runs each schema's create statement. An upgrade drops every listed table by
 * name and then creates them again, so stored rows do not survive a version change.
 */
package se.solvetec.android.bob.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import se.solvetec.android.bob.sql.TableSchema;

/**
 * Helper to create and upgrade database.
 */
abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(Context context, String databaseName, int databaseVersion) {
        // A null cursor factory makes SQLite use its default cursors.
        super(context, databaseName, null, databaseVersion);
    }

    @Override public void onCreate(SQLiteDatabase db) {
        final TableSchema[] schemas = getSchemas();
        for (final TableSchema schema : schemas) {
            final String sql = schema.createStatement();
            if (sql != null) {
                db.execSQL(sql);
            }
        }
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TableSchema[] schemas = getSchemas();
        for (TableSchema schema : schemas) {
            db.execSQL(String.format("DROP TABLE IF EXISTS %s", schema.getTableName()));
        }
        onCreate(db);
    }

    public abstract TableSchema[] getSchemas();
}
