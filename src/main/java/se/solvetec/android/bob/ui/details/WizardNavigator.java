package se.solvetec.android.bob.ui.details;

import android.app.Activity;
import android.widget.ViewAnimator;

/**
 * The step indicator: the animator holds one child per step (stepCount) and shows the current
 * one.
 */
public class WizardNavigator {
    private final ViewAnimator animator;
    private int currentStep = 0;

    public WizardNavigator(ViewAnimator animator, Activity activity, int stepCount) {
        this.animator = animator;
    }

    public void setCurrentStep(int step) {
        currentStep = step;
        // step must be a child index of the animator, from 0 to its child count minus one.
        animator.setDisplayedChild(step);
    }

    public int getCurrentStep() {
        return currentStep;
    }
}
