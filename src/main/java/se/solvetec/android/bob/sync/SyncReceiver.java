/*
 * Receives the sync service's broadcasts and updates the shared SyncManager state and listeners
 * according to the action. A started broadcast marks a sync as running. Error and success mark it
 * as not running, and the manager then unregisters if idle.
 */
package se.solvetec.android.bob.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SyncReceiver extends BroadcastReceiver {
  final SyncManager manager;

  SyncReceiver(SyncManager manager) {
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("se.solvetec.android.bob.services.action_service_started")) {
      // State is set before listeners run, so isSyncing already reflects the event inside their
      // callbacks.
      manager.state = SyncState.SYNCING;
      for (SyncListener listener : manager.listeners) {
        listener.onSyncStarted();
      }
    } else if (intent.getAction().equals("se.solvetec.android.bob.services.action_service_error")) {
      manager.state = SyncState.NOT_SYNCING;

      for (SyncListener listener : manager.listeners) {
        listener.onError(intent.getStringExtra("se.solvetec.android.bob.services.extra_error"));
      }
      manager.unregisterIfIdle();
    } else if (intent.getAction().equals("se.solvetec.android.bob.services.action_service_success")) {
      manager.state = SyncState.NOT_SYNCING;

      for (SyncListener listener : manager.listeners) {
        // A missing count extra is reported as 0.
        listener.onSuccess(intent.getIntExtra("se.solvetec.android.bob.services.extra_amount_synced", 0));
      }
      manager.unregisterIfIdle();
    }
  }
}
