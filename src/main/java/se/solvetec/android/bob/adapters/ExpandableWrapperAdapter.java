package se.solvetec.android.bob.adapters;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * Wrapper adapter for an incoming {@link ListAdapter} including applying
 * 'expand/collaps' animations on toggle views functionailty.
 */
public class ExpandableWrapperAdapter extends BaseAdapter implements WrapperListAdapter {

    /**
     * Created lazily in getInterpolator and then shared by all animations of this adapter.
     */
    private TimeInterpolator interpolator;
    /**
     * At most one row is expanded at a time; INVALID_POSITION means none is.
     */
    int expandedPosition = ListView.INVALID_POSITION;
    /**
     * The content view currently shown as expanded. Rows are recycled, so it can belong to another
     * position and is checked in bindToggle.
     */
    View expandedView;
    /**
     * Leaves the height unbounded, so the content measures as tall as it wraps.
     */
    final int wrapContentSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    private ListAdapter wrapped;
    private int toggleViewId;
    private int contentViewId;

    /**
     * Creates a new instance of ExpandableWrapperAdapter.
     *
     * @param wrapped       to wrap
     * @param toggleViewId  ID for the toggle view
     * @param contentViewId ID for the content view
     */
    public ExpandableWrapperAdapter(ListAdapter wrapped,
                                    int toggleViewId,
                                    int contentViewId) {
        this.wrapped = wrapped;
        this.toggleViewId = toggleViewId;
        this.contentViewId = contentViewId;
    }

    /**
     * Returns the interpolator used when animating expand/collaps state.
     */
    private TimeInterpolator getInterpolator() {
        if (interpolator == null) {
            interpolator = new AccelerateDecelerateInterpolator();
        }
        return interpolator;
    }

    /**
     * Get the state a view toggles to.
     * A hidden view will be expanded, a visible one collapsed.
     *
     * @param view the view to find the state for.
     * @return state the view toggles to.
     */
    final ToggleState getState(View view) {
        // Only GONE counts as hidden. INVISIBLE is treated as shown, so it toggles to collapse.
        return view.getVisibility() == View.GONE ? ToggleState.EXPAND : ToggleState.COLLAPS;
    }

    /**
     * Binds a toggle view to its toggle click listener.
     * This means that initial state of the toggle view will be set,
     * and an 'on click' listener will be set on the toggle view,
     * to enable expand and collape functionalities.
     *
     * @param toggleView to bind
     * @param view       the content view to expand or collapse
     * @param position   position of the row
     */
    private void bindToggle(View toggleView, View view, int position) {

        // If expandedView is out of sync, purge it
        if (expandedView == view && position != expandedPosition) {
            expandedView = null;
        }

        if (position == expandedPosition) {
            expandedView = view;
            if (!(expandedView.getVisibility() == View.VISIBLE)) {
                // Only apply state if not already in correct state
                applyState(view, ToggleState.EXPAND);
            }
        } else {
            applyState(view, ToggleState.COLLAPS);
        }

        toggleView.setOnClickListener(new ToggleClickListener(this, view, position));
    }

    /**
     * Applies expand or collaps state.
     *
     * @param view  to modify
     * @param state to set
     */
    private void applyState(View view, ToggleState state) {
        view.setVisibility(View.VISIBLE);
        // Collapsing uses a negative bottom margin equal to the measured height, so the row takes
        // no space. Example: height 120 gives margin -120.
        int margin = (state == ToggleState.EXPAND) ? 0 : -view.getMeasuredHeight();
        // The content view must sit in a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.bottomMargin = margin;
        view.setLayoutParams(params);

        // Visibility is set to VISIBLE first so the margin applies, then GONE for a collapse.
        if (state == ToggleState.COLLAPS) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Animate toggle on click,
     *
     * @param view  the view to animate
     * @param state the state to animate to (expand or collaps)
     */
    final void animateToggle(final View view, final ToggleState state) {
        // The view must be visible and measured at its row's width before animating, because the
        // margin range depends on its measured height.
        view.setVisibility(View.VISIBLE);
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY), wrapContentSpec);

        // Must equal the animator's end value. The update listener compares against it to set
        // final visibility.
        final int targetMargin = state == ToggleState.EXPAND ? 0 : -view.getMeasuredHeight();
        ValueAnimator animator = createAnimator(view, state);
        animator.setInterpolator(getInterpolator());
        animator.addUpdateListener(new ToggleAnimatorListener(this, view, targetMargin, state));
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Creates an animation for a view and a toggle state.
     *
     * @param view  the view to create an animation for
     * @param state the state to animate to
     * @return a property value animation for the state
     */
    private ValueAnimator createAnimator(View view, ToggleState state) {
        // Expanding animates the margin from -height to 0; collapsing goes from 0 to -height.
        return state == ToggleState.EXPAND ?
                ValueAnimator.ofInt(-view.getMeasuredHeight(), 0) :
                ValueAnimator.ofInt(0, -view.getMeasuredHeight());
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    /**
     * Gets the View that displays the data at the specified position in the data set.
     *
     * @param position    The position of the item within the adapter's data set
     *                    of the item whose view we want
     * @param convertView The old view to reuse, if possible. Note: You should check
     *                    that this view is non-null and of an appropriate type before
     *                    using. If it is not possible to convert this view to display
     *                    the correct data, this method can create a new view.
     *                    Heterogeneous lists can supply a separate view type for each
     *                    item type.
     * @param parent      The parent that this view will eventually be attached to
     * @return The view corresponding to the data at the specified position
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the view of the wrapped adapter
        View view = wrapped.getView(position, convertView, parent);

        // Get toggle and content views
        View toggleView = view.findViewById(toggleViewId);
        View contentView = view.findViewById(contentViewId);

        // Measured at the row's width; before layout, when it is 0, animateToggle measures again.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), wrapContentSpec);
        bindToggle(toggleView, contentView, position);
        return view;
    }

    /**
     * The wrapped adapter.
     *
     * @return wrapped adapter.
     */
    @Override
    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }
}
