package se.solvetec.android.bob.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.Loader.ForceLoadContentObserver;

/**
 * Loader that runs a raw query, holds the cursor and watches the given uris for changes.
 */
public class QueryLoader extends android.support.v4.content.AsyncTaskLoader {
    private Uri[] uris;
    private Cursor cursor;
    private Context context;
    private String sql;
    private Object[] args;
    private final ForceLoadContentObserver observer;

    public QueryLoader(Context context, String sql, Object[] args, Uri[] uris) {
        super(context);
        this.context = context;
        this.sql = sql;
        this.args = args;
        this.uris = uris;
        // Content changes seen by this observer are passed on to the loader.
        this.observer = new ForceLoadContentObserver();
    }

    /**
     * Keeps the new cursor, delivers it while the loader is active and closes the replaced one.
     */
    public void deliverCursor(Cursor result) {
        // A loader that has been reset owns no cursor, so a late result is closed here to avoid
        // leaking it.
        if (isReset()) {
            // The loader is no longer active, so close the result.
            if (result != null) {
                result.close();
            }
        } else {
            Cursor oldCursor = cursor;
            cursor = result;
            if (isStarted()) {
                super.deliverResult(result);
            }
            // Close the previous cursor if it was replaced.
            if (oldCursor != null && oldCursor != result) {
                if (!oldCursor.isClosed()) {
                    oldCursor.close();
                }
            }
        }
    }

    @Override public void onCanceled(Object data) {
        closeCursor((Cursor) data);
    }

    /**
     * Clean up the Cursor.
     */
    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override public void deliverResult(Object data) {
        deliverCursor((Cursor) data);
    }

    @Override public Object loadInBackground() {
        return runQuery();
    }

    /**
     * Delivers a held cursor and loads again when none is held or takeContentChanged() reports a change.
     */
    @Override protected void onStartLoading() {
        if (cursor != null) {
            deliverCursor(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * Stops loading and closes the held cursor.
     */
    @Override protected void onReset() {
        super.onReset();
        onStopLoading();
        context.getContentResolver().unregisterContentObserver(observer);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }

    /**
     * Runs the query and registers the observer for every given uri, once.
     */
    public Cursor runQuery() {
        Cursor cursor = DatabaseAccess.query(context, sql, args);
        if (cursor != null) {
            // Forces the query to run here, on the loading thread, instead of when the cursor is
            // first read.
            cursor.getCount();
            if(uris != null) {
                // Dropped first, so a run does not add to the registrations of the last one.
                context.getContentResolver().unregisterContentObserver(observer);
                for (Uri uri : uris) {
                    if (uri != null) {
                        // Registered with descendants.
                        context.getContentResolver().registerContentObserver(uri, true, observer);
                    }
                }
            }
        }
        return cursor;
    }

}
