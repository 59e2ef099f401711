package se.solvetec.android.bob.ui.checkbox;

import android.view.animation.Animation;
import android.widget.CheckBox;

/**
 * Checks the checkbox when the show animation starts, so the tick is seen while it animates in;
 * end and repeat are ignored.
 */
class ShowTickListener implements Animation.AnimationListener {
  final TickAnimator tickAnimator;
  final CheckBox checkBox;

  ShowTickListener(TickAnimator tickAnimator, CheckBox checkbox) {
    this.tickAnimator = tickAnimator;
    checkBox = checkbox;
  }

  @Override
  public void onAnimationEnd(Animation animation) {

  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }

  @Override
  public void onAnimationStart(Animation animation) {
    // Only the start matters: the box is ticked as the animation begins.
    checkBox.setChecked(true);
  }
}
