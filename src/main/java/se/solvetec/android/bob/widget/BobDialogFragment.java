package se.solvetec.android.bob.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import se.solvetec.android.bob.R;

/**
 * An extended version of DialogFragment that uses a DialogCallback to notify
 * the host about user actions.
 */
public abstract class BobDialogFragment extends DialogFragment {

    protected DialogCallback host;
    protected View dialogView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an activity that implements DialogCallback becomes the host; otherwise host stays
        // whatever setHost gave it, or null.
        if (activity instanceof DialogCallback) {
            host = (DialogCallback) activity;
        }
    }

    /**
     * Add content to the given parent.
     *
     * @param parent Parent component to receive the generated content
     *               components.
     */
    protected abstract void populateContent(ViewGroup parent, LayoutInflater inflater);

    /**
     * Populate the TextView with text. Make it known as R.id.title.
     *
     * @param title TextView to populate.
     */
    protected abstract void populateTitle(TextView title);

    /**
     * Populate the ImageView.
     *
     * @param iconView ImageView to populate.
     */
    protected abstract void populateIcon(ImageView iconView);

    /**
     * Called when the dialog is created to populate the buttonContainer with
     * buttons.
     *
     * @param buttonContainer ViewGroup to populate with buttons.
     */
    protected abstract void populateButtons(ViewGroup buttonContainer, LayoutInflater inflater);

    /**
     * Lets a non-activity owner receive callbacks; calling it before onAttach can be overwritten
     * when the activity implements DialogCallback.
     */
    public void setHost(DialogCallback host) {
        this.host = host;
    }

    /**
     * Builds the dialog from the dialog_view layout and lets the subclass
     * populate its icon, title, content and buttons.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final TransparentDialog  dialog = new TransparentDialog(getActivity());
        // Inflated without a parent because the dialog window becomes its parent through
        // setContentView.
        dialogView = inflater.inflate(R.layout.dialog_view, null);
        dialog.setContentView(dialogView);

        populateIcon((ImageView) dialogView.findViewById(R.id.icon));
        // These lookups go through the dialog, so they only work after setContentView has attached
        // dialogView.
        populateTitle((TextView) dialog.findViewById(R.id.title));
        populateContent((ViewGroup) dialog.findViewById(R.id.content), inflater);
        populateButtons((ViewGroup) dialog.findViewById(R.id.button_container), inflater);

        return dialog;
    }
}
