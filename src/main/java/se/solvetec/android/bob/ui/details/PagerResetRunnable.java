package se.solvetec.android.bob.ui.details;

/**
 * Puts the step indicator back on the first step, after a step shown without a back-stack entry.
 */
class PagerResetRunnable implements Runnable {
    final DetailsWizardActivity activity;

    PagerResetRunnable(DetailsWizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Step 0 is the first child of the indicator's animator.
        activity.pager.setCurrentStep(0);
    }
}
