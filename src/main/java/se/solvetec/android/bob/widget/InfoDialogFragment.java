/*
 * Shows a dialog built from an InfoDialogData argument: an optional title and icon, body text, an
 * optional link and a single OK button. newInstance stores the data under "INFO", and onCreate
 * reads it back and fails without it, so the fragment must be given that argument. The populate
 * methods fill their views from the data. The link is shown only when its intent parses and
 * resolves; tapping it opens the link and dismisses the dialog.
 */
package se.solvetec.android.bob.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.util.IntentUtils;

public class InfoDialogFragment extends BobDialogFragment implements View.OnClickListener {

    /**
     * Arguments survive fragment recreation, so the data travels as a Serializable argument rather
     * than as a field.
     */
    public static InfoDialogFragment newInstance(Context context, InfoDialogData info) {

        InfoDialogFragment fragment = (InfoDialogFragment)BobDialogFragment.instantiate(context, InfoDialogFragment.class.getName());

        Bundle b = new Bundle();
        b.putSerializable("INFO", info);
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * Told when the dialog button is clicked, before the dialog closes.
     */
    interface OnButtonClickListener {
        void onButtonClicked(InfoDialogFragment dialog);
    }

    OnButtonClickListener listener;

    private InfoDialogData info;

    private Intent linkIntent;

    public InfoDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // Missing arguments or data throw IllegalArgumentException; the assignment here sets info
        // for the populate methods.
        if (args == null || (info = (InfoDialogData) args.get("INFO")) == null) {
            throw new IllegalArgumentException(InfoDialogFragment.class.getSimpleName()
                + " requires a " + InfoDialogData.class.getSimpleName() + '.');
        }
    }

    @Override
    protected void populateContent(ViewGroup contentHolder, LayoutInflater inflater) {

        final LinearLayout contentLayout =
            (LinearLayout) inflater.inflate(R.layout.dialog_info_conent, null);
        ((TextView) contentLayout.findViewById(R.id.dialog_info_text)).setText(info.text);

        // Reset on every content build so that an earlier intent is not reused.
        linkIntent = null;
        if (info.link != null) {
            // A link that fails to parse leaves linkIntent null, which hides the link below.
            try {
                Uri uri = Uri.parse(info.link);
                linkIntent = new Intent(Intent.ACTION_VIEW);
                linkIntent.setData(uri);
            } catch (Exception ex) {
                // Ignore
            }
        }

        final TextView linkView = (TextView) contentLayout.findViewById(R.id.dialog_info_link);
        // Hidden unless IntentUtils.isIntentResolvable reports true; clearing linkIntent keeps
        // onClick from starting it.
        if (linkIntent == null || !IntentUtils.isIntentResolvable(linkIntent, getActivity())) {
            linkIntent = null;
            linkView.setVisibility(View.GONE);
        } else {
            linkView.setText(info.linkText);
            linkView.setOnClickListener(this);
            linkView.setVisibility(View.VISIBLE);
        }

        contentHolder.addView(contentLayout);
    }

    @Override
    protected void populateIcon(ImageView iconView) {

        // An iconRes of -1 means no icon and hides the view.
        if (info.iconRes != -1) {
            iconView.setImageResource(info.iconRes);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void populateTitle(TextView titleView) {

        if (info.title != null) {
            titleView.setText(info.title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void populateButtons(ViewGroup buttonsHolder, LayoutInflater inflater) {

        inflater.inflate(R.layout.dialog_button_transparent, buttonsHolder);

        final Button actionButton = (Button) buttonsHolder.findViewById(R.id.button);
        actionButton.setText(R.string.ok_uc);
        // The OK button's listener is given this fragment.
        actionButton.setOnClickListener(new InfoDialogClickListener(this));
    }

    /**
     * Dismisses the dialog and tells the host, if any.
     */
    void closeDialog() {
        dismiss();
        // host is inherited and may be null.
        if (host != null) {
            host.onDialogDismissed(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_info_link:
                // Only the link view is handled, and nothing starts when no usable intent was
                // built.
                if (linkIntent != null) {
                    getActivity().startActivity(linkIntent);
                    dismiss();
                }
                break;
        }
    }
}
