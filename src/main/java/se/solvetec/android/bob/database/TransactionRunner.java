/*
 * Runs a list of DatabaseOperation in order inside one transaction on the shared database and
 * returns the first failure, or null. On a failure the transaction is ended without success, so
 * earlier writes roll back and later operations never run. Only a fully successful batch is
 * committed and, when notify is set, announced to observers of each non-null URI. For example,
 * with three operations where the second fails, the first is undone, the third is skipped and
 * nothing is notified.
 */
package se.solvetec.android.bob.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.util.List;

public class TransactionRunner {

    public static SQLException runAll(Context context, List<? extends DatabaseOperation> operations, boolean notify, Uri[] uris) {
        SQLException result = null;

        // A failure ends the transaction inside the switch and a full run ends it after the loop,
        // so it is not ended twice.
        DatabaseAccess.beginTransaction(context);

        for (DatabaseOperation operation : operations) {
            SQLiteException e;
            switch (operation.getType()) {
                case UPDATE:
                    e = DatabaseAccess.update(context, operation.getTable(), operation.getValues(), operation.getWhereClause(), operation.getWhereArgs());
                    if (e != null) {
                        DatabaseAccess.endTransaction(context, false);
                        result = e;
                    }
                break;
                case INSERT_OR_UPDATE:
                    e = DatabaseAccess.insertOrUpdate(context, operation.getTable(), operation.getValues(), operation.getWhereClause(), operation.getWhereArgs());
                    if (e != null) {
                        DatabaseAccess.endTransaction(context, false);
                        result = e;
                    }
                break;
                case INSERT:
                    e = DatabaseAccess.insert(context, operation.getTable(), operation.getValues());
                    if (e != null) {
                        DatabaseAccess.endTransaction(context, false);
                        result = e;
                    }
                break;
                case DELETE:
                    e = DatabaseAccess.delete(context, operation.getTable(), operation.getWhereClause(), operation.getWhereArgs());
                    if (e != null) {
                        DatabaseAccess.endTransaction(context, false);
                        result = e;
                    }
                break;
                case RAW_QUERY:
                    Cursor cursor = DatabaseAccess.query(context, operation.getRawSql(), (Object[]) null);
                    // The statement runs when the cursor is first read.
                    cursor.getCount();
                    cursor.close();
                break;
            }
            // Stop at the first failure; the transaction has already been rolled back.
            if (result != null) break;
        }

        // An empty list still commits and still sends the notifications.
        if (result == null) {
            DatabaseAccess.endTransaction(context, true);
            if (notify && uris != null) {
                for (Uri uri : uris) {
                    if (uri != null) {
                        // notifyChange wakes content observers registered on this URI, such as the
                        // ForceLoadContentObserver that QueryLoader registers.
                        context.getContentResolver().notifyChange(uri, null);
                    }
                }
            }
        }

        return result;
    }
}
