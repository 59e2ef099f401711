package se.solvetec.android.bob.adapters;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

/**
 * Click listener for toggle state animation.
 */
class ToggleClickListener implements View.OnClickListener {

    /**
     * Handles clicks on one row's toggle view and keeps the adapter's single-expanded state up to
     * date.
     */
    final ExpandableWrapperAdapter adapter;
    final View view;
    final int position;

    /**
     * Creates a new instance of ToggleClickListener.
     *
     * @param adapter  the adapter holding the expand state
     * @param view     the content view to expand or collapse
     * @param position position of the row
     */
    ToggleClickListener(ExpandableWrapperAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Get state and clear animations
        ToggleState state = adapter.getState(view);
        Animation animation = view.getAnimation();

        // Started, but not ended?
        if (animation != null && animation.hasStarted() && !animation.hasEnded()) {

            // Yep, let's wait for it...
            animation.setAnimationListener(new ToggleAnimationListener(this));

        } else {
            view.setAnimation(null);

            // Set 'new expanded position' and 'previous view expand - collaps state'
            if (state == ToggleState.EXPAND) {
                // Collapses the row that was open before, so only one stays expanded.
                if (adapter.expandedPosition != ListView.INVALID_POSITION && adapter.expandedView != null) {
                    // Collaps
                    adapter.animateToggle(adapter.expandedView, ToggleState.COLLAPS);
                }

                // Set new
                adapter.expandedView = view;
                adapter.expandedPosition = position;

            } else if (adapter.expandedPosition == position) {
                // Clicked on expanded View within same row
                adapter.expandedPosition = ListView.INVALID_POSITION;
            }

            // Animate toggle
            adapter.animateToggle(view, state);
        }
    }
}
