/*
 * Callbacks that SyncReceiver invokes for sync start, error text and success count.
 */
package se.solvetec.android.bob.sync;

public interface SyncListener {
  void onSyncStarted();

  void onError(final String error);

  void onSuccess(final int updates);
}
