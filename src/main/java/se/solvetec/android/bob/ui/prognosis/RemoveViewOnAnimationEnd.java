/*
 * Animation listener that removes the given view from the overlay's container once the hide
 * animation ends.
 */
package se.solvetec.android.bob.ui.prognosis;

import android.view.View;
import android.view.animation.Animation;

class RemoveViewOnAnimationEnd implements Animation.AnimationListener {

	final View view;
	final PrognosisOverlay controller;
	
	RemoveViewOnAnimationEnd(PrognosisOverlay controller, View view) {
		this.controller = controller;
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The container is read when the animation ends, not when it started.
		controller.container.removeView(view);
	}
}
