/*
 * Plays the tick animations on the checkbox inside a given view. Each call loads an animation
 * resource with the stored context, attaches a new listener that holds this animator and the
 * checkbox, and starts the animation on that checkbox. The class's own listener methods do
 * nothing.
 */
package se.solvetec.android.bob.ui.checkbox;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;

import se.solvetec.android.bob.R;

public class TickAnimator implements Animation.AnimationListener {

  private Context context;

  public TickAnimator(Context context) {
    this.context = context;
  }

  public void showTick(View v) {
    // The view must contain a CheckBox with this id, or the following calls have no target.
    CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
    Animation animationOn = AnimationUtils.loadAnimation(context, R.anim.show_tick);
    animationOn.setAnimationListener(new ShowTickListener(this, checkBox));
    checkBox.startAnimation(animationOn);
  }

  public void hideTick(View v) {
    CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
    Animation animationOff = AnimationUtils.loadAnimation(context, R.anim.hide_tick);
    // The checkbox is unchecked only when the hide animation ends, so it stays checked while that
    // animation plays.
    animationOff.setAnimationListener(new UncheckListener(this, checkBox));
    checkBox.startAnimation(animationOff);
  }

  @Override
  public void onAnimationStart(Animation animation) {
    // Do nothing
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Do nothing
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    // Do nothing
  }
}
