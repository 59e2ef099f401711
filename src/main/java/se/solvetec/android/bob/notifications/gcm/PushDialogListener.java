/*
 * Callback for the push-not-configured dialog. When the dialog is dismissed, it fires the Play
 * Services resolution intent that GcmRegistrar handed in. A cancelled intent is only printed, so
 * dismissal then does nothing further.
 */
package se.solvetec.android.bob.notifications.gcm;

import android.app.PendingIntent;
import android.support.v4.app.DialogFragment;

import se.solvetec.android.bob.widget.DialogCallback;

class PushDialogListener implements DialogCallback {
  final GcmRegistrar registrar;
  final PendingIntent pendingIntent;

  PushDialogListener(GcmRegistrar registrar, PendingIntent pendingIntent) {
    this.registrar = registrar;
    this.pendingIntent = pendingIntent;
  }

  @Override
  public void onDialogDismissed(DialogFragment dialog) {
    if (pendingIntent != null) {
      try {
        pendingIntent.send();
      } catch (PendingIntent.CanceledException ex) {
        ex.printStackTrace();
      }
    }
  }
}
