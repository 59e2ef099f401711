/*
 * Animation listener that sets its checkbox to unchecked when the animation ends. Start and repeat
 * events are ignored.
 */
package se.solvetec.android.bob.ui.checkbox;

import android.view.animation.Animation;
import android.widget.CheckBox;

class UncheckListener implements Animation.AnimationListener {
  final TickAnimator tickAnimator;
  final CheckBox checkBox;

  UncheckListener(TickAnimator tickAnimator, CheckBox checkbox) {
    this.tickAnimator = tickAnimator;
    checkBox = checkbox;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    checkBox.setChecked(false);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }

  @Override
  public void onAnimationStart(Animation animation) {

  }
}
