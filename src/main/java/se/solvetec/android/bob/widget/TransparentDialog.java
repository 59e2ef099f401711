/*
 * Dialog with no title bar and a transparent decor view background, so only its content shows.
 */
package se.solvetec.android.bob.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class TransparentDialog extends Dialog {

    public TransparentDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
    }
}
