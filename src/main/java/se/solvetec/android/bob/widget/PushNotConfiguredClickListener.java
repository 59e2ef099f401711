/*
 * On click, notifies the push-not-configured dialog's listener, when it has one, of the button
 * press, then always closes the dialog.
 */
package se.solvetec.android.bob.widget;

import android.view.View;

class PushNotConfiguredClickListener implements View.OnClickListener {

    final PushNotConfiguredDialog dialog;

    PushNotConfiguredClickListener(PushNotConfiguredDialog dialog) {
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
