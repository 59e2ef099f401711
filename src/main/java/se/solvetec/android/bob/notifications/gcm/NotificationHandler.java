/*
 * Turns a push intent into a system notification. A notice with an id starts a sync if none is
 * running, then posts a notification that opens MainMenuActivity carrying the notice. handle is
 * the entry point and reports whether a notification was posted.
 */
package se.solvetec.android.bob.notifications.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.Notice;
import se.solvetec.android.bob.sync.SyncManager;
import se.solvetec.android.bob.ui.MainMenuActivity;
import se.solvetec.android.bob.util.NotificationFactory;

public class NotificationHandler {
  private static final String TAG = NotificationHandler.class.getSimpleName();
  private Context context;
  private final NotificationManager notificationManager;

  public NotificationHandler(Context context) {
    this.context = context;
    notificationManager = (NotificationManager) this.context
        .getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /**
   * Returns true only after a notification is posted. A null intent, missing extras or a missing
   * id extra is logged and returns false.
   */
  private boolean handleNotice(Intent intent) {
    boolean handled = false;

    Log.i(TAG, "handleNotice()");

    if (intent != null && intent.getExtras() != null) {
      if (intent.getExtras().getString("id") == null) {
        Log.e(TAG, "Intent not valid. Did not include parameter: id");
        return handled;
      }

      // Checked first so that a push arriving during a running sync does not start a second one.
      if (!SyncManager.getInstance(context).isSyncing()) {
        SyncManager.getInstance(context).startSync();
      }

      String title = intent.getExtras().getString("title");
      String id = intent.getExtras().getString("id");

      NotificationCompat.Builder notificationBuilder = NotificationFactory
          .createNotification(context);

      Notice notice = new Notice(id);
      notice.setTitle(title);

      Intent notificationIntent;
      notificationIntent = new Intent(context, MainMenuActivity.class);

      notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      notificationIntent.putExtra("extra_key_start_position", 0);
      // The Notice is passed as an intent extra, so it must be Parcelable or Serializable for
      // putExtra to accept it.
      notificationIntent.putExtra("bundle_key_notice", notice);

      // A fixed request code together with FLAG_UPDATE_CURRENT means each new push replaces the
      // extras of the previous pending intent instead of creating a second one; the income
      // reminder uses request code 1, so notices use one of their own.
      int requestID = 1000;

      PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
          requestID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

      // The ticker and title come from string resources. The notice title is used both as the
      // short text and as the expanded body text.
      notificationBuilder.setContentIntent(resultPendingIntent).setTicker(context.getResources().getString(R.string.new_notice))
          .setContentTitle(context.getResources().getString(R.string.app_name)).setContentText(title)
          .setStyle(new NotificationCompat.BigTextStyle().bigText(title));

      // Because the notification id is fixed, a newer notice replaces one that is still shown
      // instead of stacking beside it.
      notificationManager.notify(1000, notificationBuilder.build());
      handled = true;


    } else {
      Log.e(TAG, "Intent not valid. Cant handle notice");
    }
    return handled;
  }

  public boolean handle(Intent intent) {
    Log.i(TAG, "handle()");
    boolean handled = false;

    // The switch is on the constant NOTICE, so every intent goes to handleNotice whatever it
    // contains.
    switch (NotificationType.NOTICE) {
      case NOTICE: {
        handled = handleNotice(intent);
      }
      break;
      default:break;
    }
    return handled;
  }
}
