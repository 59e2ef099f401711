/*
 * Forwards a click on its view to the confirm/cancel dialog's onCancel, passing the clicked view
 * along.
 */
package se.solvetec.android.bob.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ConfirmCancelDialogFragment dialog;

    CancelClickListener(ConfirmCancelDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onCancel(v);
    }
}
