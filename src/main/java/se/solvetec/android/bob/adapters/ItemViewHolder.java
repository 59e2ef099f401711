package se.solvetec.android.bob.adapters;

import android.widget.TextView;

/**
 * ViewHolder for menu items
 *
 */
public class ItemViewHolder {
    /**
     * Holds the row view itself, since the row layout is just a TextView.
     */
    public TextView label;
}
