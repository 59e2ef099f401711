/*
 * Info dialog saying push notices are off until Google Play services are configured, with one
 * button whose listener receives this dialog.
 */
package se.solvetec.android.bob.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

public class PushNotConfiguredDialog extends InfoDialogFragment {

  public static PushNotConfiguredDialog newInstance(Context context) {
    // Fragment.instantiate creates the instance reflectively from the class name, which needs a
    // public no-argument constructor.
    PushNotConfiguredDialog fragment =
        (PushNotConfiguredDialog) instantiate(context,
          PushNotConfiguredDialog.class.getName());

    InfoDialogData info = new InfoDialogData(
        "Push notiser inaktiverat",
        "För att kunna få meddelanden med nyheter som angår ditt bostadsbidrag måste Google Play-tjänster konfigureras.",
        null, null,  se.solvetec.android.bob.R.drawable.ic_info_alert);

    Bundle args = new Bundle();
    args.putSerializable("INFO", info);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected void populateButtons(ViewGroup root, LayoutInflater inflater) {
    // Inflating with root as parent attaches the button layout to root, so the button is then
    // looked up inside root.
    inflater.inflate(se.solvetec.android.bob.R.layout.dialog_button_transparent, root);
    Button button = (Button)root.findViewById(se.solvetec.android.bob.R.id.button);
    button.setText(se.solvetec.android.bob.R.string.configure_now);
    button.setOnClickListener(new PushNotConfiguredClickListener(this));
  }

}
