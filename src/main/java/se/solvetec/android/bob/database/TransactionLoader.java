package se.solvetec.android.bob.database;

import android.content.Context;
import android.database.SQLException;
import android.net.Uri;

import java.util.List;

/**
 * Loader that runs one batch of operations in a transaction and delivers the error, or null on
 * success.
 */
public class TransactionLoader extends android.support.v4.a.a_2 {

    private Uri[] uris;
    private boolean notify;
    private Context context;
    private List<? extends DatabaseOperation> operations;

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
        if(!i()) {
            if(g()) {
                super.b(error);
            }
        }
    }

    @Override public void b(Object data) {
        deliverError((SQLException) data);
    }

    @Override public Object d() {
        return runTransaction();
    }

    /**
     * Forwards to b().
     */
    @Override protected void n() {
        b();
    }

    /**
     * Each start loads again; no result is kept between starts.
     */
    @Override protected void k() {
        l();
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
