/*
 * Shows at most one tip view at a time inside a RelativeLayout container. show inflates the
 * message, places it in the bottom left or right corner and fades it in after a delay; a tap
 * bounces it, and dismiss plays a hide animation whose RemoveViewOnAnimationEnd listener then
 * removes the view. currentTag remembers the last shown tag, so repeated requests for the same tip
 * do nothing.
 */
package se.solvetec.android.bob.ui.prognosis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.solvetec.android.bob.R;

class PrognosisOverlay implements OnClickListener {

	private Context context;
	View messageView;
	RelativeLayout container;
	
	/**
	 * "---" marks that no tag has been shown; the tags PrognosisTips uses differ from it.
	 */
	private String currentTag = "---";
	
	public PrognosisOverlay(Context context) {
		this.context = context;
	}
	
	public void dismiss() {
		hideMessage();
	}
	
	public void attachContainer(RelativeLayout container) {
		// Switching containers clears the old one and forgets its message and tag.
		if (this.container != null) {
			this.container.removeAllViews();
			messageView = null;
			currentTag = "---";
		}
		
		this.container = container;
	}

	public void show(TipMessage message, long delay, String tag) {
		
		if (container == null) {
			// Without a container nothing is shown and the tag is not recorded, so the same tip
			// can still appear after attachContainer.
			return;
		}
		
		// E.g. PERIODS then PERIODS shows once; PERIODS then INCOME replaces the first message.
		if (currentTag.equals(tag)) {
			// Don't show same message.
			return;
		}
		
		container.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating against the container without attaching gives RelativeLayout.LayoutParams,
		// which the cast below relies on.
		messageView = inflater.inflate(R.layout.prognosis_overlay_message, container, false);
		messageView.setOnClickListener(this);
		
		TextView textField = (TextView) messageView.findViewById(R.id.message);
		textField.setText(message.getText());
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
		applyLayoutRule(layoutParams, message);
		applyBackground(messageView, message);
		
		showAfterDelay(delay);
		
		currentTag = tag;
	}
	
	private void showAfterDelay(long delay) {
		// Kept invisible through the start offset so the view does not appear before its animation
		// begins.
		messageView.setVisibility(View.INVISIBLE);
		
		container.addView(messageView);
		
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.show_overlay_message);
		// The delay becomes the animation's start offset; PrognosisTips passes 1000 ms.
		animation.setStartOffset(delay);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				messageView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		messageView.startAnimation(animation);
	}

	private void applyBackground(View view, TipMessage message) {
		switch (message.getPosition()) {
		case BOTTOM_LEFT:
			view.setBackgroundResource(R.drawable.tip_background_left);
			break;
		case BOTTOM_RIGHT:
			view.setBackgroundResource(R.drawable.tip_background_right);
			break;
		}
	}

	private void applyLayoutRule(RelativeLayout.LayoutParams layoutParams, TipMessage message) {
		switch (message.getPosition()) {
		case BOTTOM_LEFT:
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
			break;
		case BOTTOM_RIGHT:
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == messageView) {
			bounceMessage();
		}
	}

	private void hideMessage() {
		// Does nothing if there is no message or it is no longer in this container.
		if (messageView != null && messageView.getParent() == container) {
			final View view = messageView;
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.hide_overlay_message);
			animation.setAnimationListener(new RemoveViewOnAnimationEnd(this, view));
			view.startAnimation(animation);
		}
	}
	
	private void bounceMessage() {
		if (messageView != null && messageView.getParent() == container) {
			// Any started animation, such as the delayed fade-in, is cancelled so the bounce
			// replaces it.
			if (messageView.getAnimation() != null) {
				if (messageView.getAnimation().hasStarted()) {
					messageView.getAnimation().cancel();
				}
			}
			final Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce_overlay_message);
			messageView.startAnimation(animation);
		}
	}
}
