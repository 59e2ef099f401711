/*
 * Caches one income row's three text views, so recycled rows skip findViewById.
 */
package se.solvetec.android.bob.adapters;

import android.widget.TextView;

class ViewHolder {
    TextView title;
    TextView subtitle;
    TextView value;
}
