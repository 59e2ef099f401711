/*
 * Declares a single callback, onDialogDismissed, that takes a DialogFragment.
 */
package se.solvetec.android.bob.widget;

import android.support.v4.app.DialogFragment;

public interface DialogCallback {
  void onDialogDismissed(DialogFragment dialog);
}
