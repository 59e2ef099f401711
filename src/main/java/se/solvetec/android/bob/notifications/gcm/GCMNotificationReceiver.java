/*
 * Logs each incoming push broadcast and passes its intent to a new NotificationHandler, ignoring
 * the returned handled flag.
 */
package se.solvetec.android.bob.notifications.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GCMNotificationReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.i("gcm", "Received push notification");
    new NotificationHandler(context).handle(intent);
  }
}
