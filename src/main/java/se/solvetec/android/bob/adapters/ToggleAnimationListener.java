package se.solvetec.android.bob.adapters;

import android.view.animation.Animation;

/**
 * Replays a held-back toggle click once the running animation ends.
 */
class ToggleAnimationListener implements Animation.AnimationListener {
    final ToggleClickListener clickListener;

    ToggleAnimationListener(ToggleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * On end - click the view again once the running animation has ended.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Clicks the content view, not the toggle view, so this listener only has an effect if the
        // content view handles clicks.
        clickListener.view.performClick();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // No op
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No op
    }
}
