package se.solvetec.android.bob.widget;

import java.io.Serializable;

/**
 * What an InfoDialogFragment shows: title, text, an optional link with its text, and an icon
 * (-1 for none).
 */
public class InfoDialogData implements Serializable {

    /**
     * Kept fixed so that instances passed in bundles still deserialize. Change it only when the
     * fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    final String title;
    final String text;
    final String link;
    final String linkText;
    final int iconRes;

    public InfoDialogData(String title, String text, String link, String linkText, int iconRes) {
        this.title = title;
        this.text = text;
        this.link = link;
        this.linkText = linkText;
        this.iconRes = iconRes;
    }
}
