/*
 * Forwards a click on its view to the confirm/cancel dialog's onSave, passing along the view that
 * was clicked.
 */
package se.solvetec.android.bob.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final ConfirmCancelDialogFragment dialog;

    ConfirmClickListener(ConfirmCancelDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onSave(v);
    }
}
