/*
 * Shared base for the typed loaders. It holds the LoaderManager and Context, wraps a query, its
 * arguments, a row builder, a result callback and the URIs to observe into a ModelLoaderCallbacks,
 * and registers that under a loader id. Subclasses pick the id, query and builder. initLoader
 * keeps an existing loader with the same id, while restartLoader replaces it so that new query
 * arguments take effect.
 */
package se.solvetec.android.bob.loaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.LoaderManager;

import se.solvetec.android.bob.models.DataBaseModel;
import se.solvetec.android.bob.models.builders.ModelBuilder;

abstract class ModelLoader<T extends DataBaseModel> {
  /**
   * Read by ModelLoaderCallbacks when it creates the QueryLoader; protected access covers classes
   * in the same package.
   */
  protected Context context;
  private LoaderManager loaderManager;

  public ModelLoader(final LoaderManager loaderManager, final Context context) {
    this.loaderManager = loaderManager;
    this.context = context;
  }

  /**
   * Creates callbacks for loaders
   *
   * @param loaderId    loader id
   * @param query       string query
   * @param args        query args
   * @param builder     model builder
   * @param callback    the callback
   * @param observedUri uri to observe
   */
  private LoaderManager.LoaderCallbacks<Cursor> createCallbacks(final int loaderId,
                                                final String query,
                                                final Object[] args,
                                                final ModelBuilder.Builder<T> builder,
                                                final LoadCallback<T> callback,
                                                final Uri[] observedUri) {
    return new ModelLoaderCallbacks<>(this, loaderId, query, args, observedUri, builder, callback);
  }

  protected void initLoader(int loaderId, String query, Object[] args, ModelBuilder.Builder<T> builder, LoadCallback<T> callback, Uri[] observedUri) {
    // The Bundle is null because all load parameters travel in the callbacks object instead.
    loaderManager.initLoader(loaderId, null, createCallbacks(loaderId, query, args, builder, callback, observedUri));
  }

  protected void restartLoader(int loaderId, String query, Object[] args, ModelBuilder.Builder<T> builder, LoadCallback<T> callback, Uri[] observedUri) {
    loaderManager.restartLoader(loaderId, null, createCallbacks(loaderId, query, args, builder, callback, observedUri));
  }
}
