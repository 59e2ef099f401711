/*
 * Process-wide singleton that starts NoticeSyncService and relays its progress to registered
 * SyncListeners. startSync registers a SyncReceiver for the service's started, error and success
 * broadcasts before starting the service. SyncReceiver then updates state and notifies the
 * listeners. The receiver is unregistered once no listeners remain, it is registered and no sync
 * is running.
 */
package se.solvetec.android.bob.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.ArrayList;

import se.solvetec.android.bob.services.NoticeSyncService;

public class SyncManager {
  private static final String TAG = SyncManager.class.getSimpleName();

  ArrayList<SyncListener> listeners = new ArrayList<>();
  SyncState state = SyncState.NOT_SYNCING;
  private boolean registered = false;
  private Context context;
  private BroadcastReceiver receiver = new SyncReceiver(this);

  private static SyncManager instance;

  private SyncManager(Context context) {
    this.context = context;
  }


  public static SyncManager getInstance(Context context) {
    // The first caller's context is kept; contexts passed on later calls are ignored.
    if (instance == null)
      instance = new SyncManager(context);
    return instance;
  }

  private void registerReceiver() {
    Log.d(TAG, "registerReceiver()");
    registered = true;
    context.registerReceiver(receiver,
            new IntentFilter("se.solvetec.android.bob.services.action_service_started"));

    context.registerReceiver(receiver,
            new IntentFilter("se.solvetec.android.bob.services.action_service_error"));

    context.registerReceiver(receiver,
            new IntentFilter("se.solvetec.android.bob.services.action_service_success"));
  }

  private void unregisterReceiver() {
    Log.d(TAG, "unregisterReceivers()");
    // One unregisterReceiver call drops all three filters registered for this receiver.
    context.unregisterReceiver(receiver);
    registered = false;
  }

  final void unregisterIfIdle() {
    if (listeners.size() == 0 && registered && !isSyncing()) {
      unregisterReceiver();
    }
  }

  public void addListener(SyncListener listener) {
    listeners.add(listener);
  }

  public boolean startSync() {
    boolean started = false;
    // state becomes SYNCING only when the started broadcast arrives, so a second call before then
    // also starts the service and returns true.
    if (!isSyncing()) {
      if (!registered)
        registerReceiver();
      final Intent serviceIntent = new Intent(context, NoticeSyncService.class);
      context.startService(serviceIntent);
      started = true;
    }
    return started;
  }

  public void removeListener(SyncListener listener) {
    listeners.remove(listener);
    unregisterIfIdle();
  }

  public boolean isSyncing() {
    return state == SyncState.SYNCING;
  }

}
