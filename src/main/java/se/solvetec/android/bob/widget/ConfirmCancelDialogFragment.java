/*
 * Base for dialogs with a title, content supplied by a subclass, and a cancel and a save button,
 * built from the fragment_confirmcancel_dialog layout. Subclasses provide the title, button texts
 * and content view through package-private abstract methods, so they must be in this package.
 * onCreateView wires each button to a listener object that is given this fragment.
 */
package se.solvetec.android.bob.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import se.solvetec.android.bob.R;

public abstract class ConfirmCancelDialogFragment extends DialogFragment {

    abstract String getTitle();

    abstract String getSaveText();

    abstract String getCancelText();

    abstract View createContent(LayoutInflater inflater);

    abstract void onSave(View view);

    abstract void onCancel(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_confirmcancel_dialog, container, false);
        ((TextView)layout.findViewById(R.id.customTitle)).setText(getTitle());
        FrameLayout contentPanel = (FrameLayout)layout.findViewById(R.id.contentPanel);
        // createContent runs on each view creation, so it must return a new view without a parent.
        contentPanel.addView(createContent(inflater));

        Button buttonCancel = (Button)layout.findViewById(R.id.buttonCancel);
        buttonCancel.setText(getCancelText());
        buttonCancel.setOnClickListener(new CancelClickListener(this));

        Button buttonSave = (Button)layout.findViewById(R.id.buttonSave);
        buttonSave.setText(getSaveText());
        buttonSave.setOnClickListener(new ConfirmClickListener(this));

        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No system title, since the layout shows its own in customTitle; a theme of 0 lets
        // DialogFragment pick its default.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }
}
