/*
 * Drives each frame of an expand or collapse animation by copying the animated integer into the
 * view's bottom margin, where 0 shows the content fully and minus its measured height hides it. On
 * the frame that reaches the target margin, it sets the final visibility: GONE for collapse,
 * VISIBLE for expand.
 */
package se.solvetec.android.bob.adapters;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

class ToggleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpandableWrapperAdapter adapter;
    final View view;
    final int targetMargin;
    final ToggleState targetState;

    ToggleAnimatorListener(ExpandableWrapperAdapter adapter,
                           View view,
                           int targetMargin,
                           ToggleState targetState) {
        this.adapter = adapter;
        this.view = view;
        this.targetMargin = targetMargin;
        this.targetState = targetState;
    }

    /**
     * Callback that notifies when the (margin) animation has been updated.
     *
     * @param valueAnimator the valueAnimator over which the updated has occured.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Integer margin = (Integer) valueAnimator.getAnimatedValue();
        // The cast requires the content view to sit inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.bottomMargin = margin;
        view.setLayoutParams(params);
        view.requestLayout();

        // Final 'animation update'
        if (margin == targetMargin) {
            switch (targetState) {
                case COLLAPS:
                    view.setVisibility(View.GONE);
                    break;
                case EXPAND:
                    view.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
