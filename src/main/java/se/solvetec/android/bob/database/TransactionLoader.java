package se.solvetec.android.bob.database;

import android.content.Context;
import android.database.SQLException;
import android.net.Uri;

import java.util.List;

/**
 * Loader that runs one batch of operations in a transaction and delivers the error, or null on
 * success.
 */
public class TransactionLoader extends android.support.v4.content.AsyncTaskLoader {

    private Uri[] uris;
    private boolean notify;
    private Context context;
    private List<? extends DatabaseOperation> operations;
    private boolean ran;
    private SQLException error;

    public TransactionLoader(Context context, List<DatabaseOperation> operations, boolean notify, Uri[] uris) {
        super(context);
        this.context = context;
        this.operations = operations;
        this.notify = notify;
        this.uris = uris;
    }

    /**
     * Delivers the error to the callbacks while the loader is active.
     */
    public void deliverError(SQLException error) {
        // Nothing is delivered once the loader has been reset, or while it is stopped.
        if(!isReset()) {
            if(isStarted()) {
                super.deliverResult(error);
            }
        }
    }

    @Override public void deliverResult(Object data) {
        deliverError((SQLException) data);
    }

    @Override public Object loadInBackground() {
        if (!ran) {
            error = runTransaction();
            ran = true;
        }
        return error;
    }

    /**
     * Forwards to cancelLoad().
     */
    @Override protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * Each start loads again; the transaction runs once and later loads return its result.
     */
    @Override protected void onStartLoading() {
        forceLoad();
    }

    /**
     * Runs all operations in one transaction.
     * <p>
     * Returns the error if an operation failed, else null.
     */
    public SQLException runTransaction() {
        return TransactionRunner.runAll(context, operations, notify, uris);
    }
}
