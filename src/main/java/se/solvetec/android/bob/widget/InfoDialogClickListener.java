/*
 * On click, tells the dialog's listener, if one is set, that its button was pressed, then always
 * closes the dialog.
 */
package se.solvetec.android.bob.widget;

import android.view.View;

class InfoDialogClickListener implements View.OnClickListener {

    final InfoDialogFragment dialog;

    InfoDialogClickListener(InfoDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null){
            dialog.listener.onButtonClicked(dialog);
        }
        dialog.closeDialog();
    }
}
