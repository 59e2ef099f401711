/*
 * Holds the label view of a personal details section header row.
 */
package se.solvetec.android.bob.adapters;

import android.widget.TextView;

class PeriodHeaderViewHolder {
    TextView label;
}
