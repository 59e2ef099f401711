/*
 * Gives the whole process one lazily opened writable database and wraps its query, insert, update,
 * delete and transaction calls. Write methods catch SQLiteException and return it, or return null
 * on success, so callers check the result instead of catching. bindArgs fills the '?' placeholders
 * in where clauses and queries as literal text, and the driver is then given no bind arguments.
 */
package se.solvetec.android.bob.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class DatabaseAccess {

    /**
     * Shared by every caller; it is set once by getDatabase and never closed here.
     */
    private static SQLiteDatabase database;

    public static Cursor query(Context context, String format, Object... args) {
        return getDatabase(context).rawQuery(bindArgs(format, args), null);
    }

    /**
     * Synchronized so two threads opening at the same time do not create two helpers;
     * getWritableDatabase creates or upgrades the file on first use.
     */
    public synchronized static SQLiteDatabase getDatabase(Context context) {
        if (database == null) {
            database = new BobDatabaseHelper(context).getWritableDatabase();
        }
        return database;
    }

    public static SQLiteException insert(Context context, String table, ContentValues values) {
        SQLiteException exception = null;
        try {
            getDatabase(context).insertOrThrow(table, null, values);
        } catch (SQLiteException e) {
            exception = e;
        }
        return exception;
    }

    /**
     * A failed insert falls back to an update with the same values; the insert's failure is
     * returned when the update matches no row.
     */
    public static SQLiteException insertOrUpdate(Context context, String table, ContentValues values, String where, Object... whereArgs) {
        SQLiteException result = null;
        try {
            getDatabase(context).insertOrThrow(table, null, values);
        } catch (SQLiteException exception) {
            // The row could not be inserted, so update the existing one instead.
            where = bindArgs(where, whereArgs);
            // Zero rows updated means neither statement stored the values, so the insert's error
            // is reported; if the update matched a row, the call counts as a success.
            if (getDatabase(context).update(table, values, where, null) == 0) {
                result = exception;
            }
        }
        return result;
    }

    public static SQLiteException delete(Context context, String table, String where, Object... whereArgs) {
        SQLiteException exception = null;
        try {
            where = bindArgs(where, whereArgs);
            // Matching no rows is not an error here; only a thrown SQLiteException is returned.
            getDatabase(context).delete(table, where, null);
        } catch (SQLiteException e) {
            exception = e;
        }
        return exception;
    }

    /**
     * Binds args to sql string.
     */
    private static String bindArgs(String sql, Object[] bindArgs) {
        if (bindArgs != null) {
            int from = 0;
            for (Object arg : bindArgs) {
                int index = sql.indexOf('?', from);
                if (index < 0) {
                    break;
                }
                // Numbers go in as written and everything else is quoted and escaped, so "id = ?"
                // with 7 becomes "id = 7" and with "a'b" becomes "id = 'a''b'". Args beyond the
                // placeholders are ignored, and placeholders left without an arg stay as '?'.
                String value = arg instanceof Number ? arg.toString() :
                        DatabaseUtils.sqlEscapeString(arg.toString());
                sql = sql.substring(0, index) + value + sql.substring(index + 1);
                // Continue after the inserted value so it is never scanned for placeholders.
                from = index + value.length();
            }
        }
        return sql;
    }

    public static void endTransaction(Context context, boolean success) {
        if (success) {
            // Marking success before endTransaction is what commits; ending without it rolls the
            // transaction back.
            getDatabase(context).setTransactionSuccessful();
        }
        getDatabase(context).endTransaction();
    }

    public static SQLiteException update(Context context, String table, ContentValues values, String where, Object... whereArgs) {
        SQLiteException exception = null;
        try {
            where = bindArgs(where, whereArgs);
            getDatabase(context).update(table, values, where, null);
        } catch (SQLiteException e) {
            exception = e;
        }
        return exception;
    }

    public static void beginTransaction(Context context) {
        getDatabase(context).beginTransaction();
    }
}
