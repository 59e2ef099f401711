/*
 * Bridges LoaderManager events to a LoadCallback. It creates a QueryLoader for its own loader id,
 * converts each finished cursor into a list of models row by row with the builder, and reports
 * resets as an empty list. Every event is filtered by loader id, and a false return from the
 * callback leads to abandon being called on the loader.
 */
package se.solvetec.android.bob.loaders;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.List;

import se.solvetec.android.bob.database.QueryLoader;
import se.solvetec.android.bob.models.DataBaseModel;
import se.solvetec.android.bob.models.builders.ModelBuilder;

class ModelLoaderCallbacks<T extends DataBaseModel> implements LoaderManager.LoaderCallbacks<Cursor> {
  final ModelLoader loader;
  final int loaderId;
  final String selection;
  final Object[] selectionArgs;
  final Uri[] uris;
  final ModelBuilder.Builder<T> builder;
  final LoadCallback<T> callback;

  ModelLoaderCallbacks(final ModelLoader loader,
                       final int loaderId,
                       final String selection,
                       final Object[] selectionArgs,
                       final Uri[] uris,
                       final ModelBuilder.Builder<T> builder,
                       final LoadCallback<T> callback) {
    this.loader = loader;
    this.loaderId = loaderId;
    this.selection = selection;
    this.selectionArgs = selectionArgs;
    this.uris = uris;
    this.builder = builder;
    this.callback = callback;

  }

  @Override
  public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
    // Any other id yields null; the LoaderManager passes the id this object was registered with,
    // so the branch normally matches.
    if (id == loaderId) {
      return new QueryLoader(loader.context, selection, selectionArgs, uris);
    }
    return null;
  }

  @Override
  public void onLoaderReset(final Loader<Cursor> loader) {
    if (loader.getId() == loaderId) {
      // A reset delivers an empty list with isReset true; a false reply from the callback is
      // followed by the loader's abandon call.
      if (!callback.onResult(new ArrayList<>(), true)) {
        loader.abandon();
      }
    }
  }

  @Override
  public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
    if (loader.getId() == loaderId) {
      // Rewinds to before the first row so the loop reads from row 0 even if the same cursor was
      // already walked on an earlier delivery.
      data.moveToPosition(-1);
      final List<T> models = new ArrayList<>(data.getCount());
      while (data.moveToNext()) {
        models.add(this.builder.fromCursor(data));
      }
      if (!callback.onResult(models, false)) {
        loader.abandon();
      }
    }
  }
}
