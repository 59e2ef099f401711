/*
 * Holds a notice row's date and title views, kept as its tag.
 */
package se.solvetec.android.bob.adapters;

import android.widget.TextView;

class NoticeViewHolder {
    TextView date;
    TextView title;
}
