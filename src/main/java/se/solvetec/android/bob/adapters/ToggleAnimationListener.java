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
     * On end - run the held-back toggle click once the running animation has ended.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        clickListener.onClick(clickListener.view);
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
