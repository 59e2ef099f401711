package se.solvetec.android.bob.database;

import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.util.List;

import se.solvetec.android.bob.listeners.DatabaseErrorListener;

/**
 * Connects one write batch to the LoaderManager. It creates the TransactionLoader only for its own
 * loader id, reports the outcome to the listener, and removes the loader once it finishes.
 */
class WriteCallbacks implements LoaderManager.LoaderCallbacks<SQLException> {

    final Uri[] uris;
    final int loaderId;
    final boolean notify;
    final List operations;
    final DatabaseSyncWriter writer;
    final DatabaseErrorListener callback;

    WriteCallbacks(DatabaseSyncWriter writer, int loaderId, List operations, boolean notify, Uri[] uris, DatabaseErrorListener callback) {
        super();
        this.writer = writer;
        this.loaderId = loaderId;
        this.operations = operations;
        this.notify = notify;
        this.uris = uris;
        this.callback = callback;
    }

    @Override
    public Loader<SQLException> onCreateLoader(int id, Bundle args) {
        Loader<SQLException> loader = null;
        // Any other id gets null, since these callbacks know only their own batch.
        if (id == loaderId) {
            loader = new TransactionLoader(writer.context, operations, notify, uris);
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<SQLException> loader) {
        if (loader.getId() == loaderId) {
            writer.loaderManager.destroyLoader(loaderId);
        }
    }

    @Override
    public void onLoadFinished(Loader<SQLException> loader, SQLException exception) {
        if (loader.getId() == loaderId) {
            if (callback != null) {
                // Called on success too, with a null exception, so listeners must treat null as no
                // error.
                callback.onError(exception);
            }
            // Destroying the finished loader keeps it from being started again and redelivering
            // its result to the listener.
            writer.loaderManager.destroyLoader(loaderId);
        }
    }

}
