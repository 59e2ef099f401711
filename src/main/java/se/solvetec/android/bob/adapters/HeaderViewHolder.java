/*
 * Caches a menu header row's title, icon, divider and container views, kept as the row's tag by
 * MenuAdapter.
 */
package se.solvetec.android.bob.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HeaderViewHolder {
    final MenuAdapter adapter;
    TextView title;
    ImageView icon;
    View divider;
    View container;

    HeaderViewHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }
}
