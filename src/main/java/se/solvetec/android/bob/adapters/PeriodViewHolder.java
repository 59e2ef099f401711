/*
 * Holds a period row's label and checkbox, reused through the row tag.
 */
package se.solvetec.android.bob.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

class PeriodViewHolder {
    TextView label;
    CheckBox checkBox;
}
