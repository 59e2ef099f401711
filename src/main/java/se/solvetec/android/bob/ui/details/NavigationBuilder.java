package se.solvetec.android.bob.ui.details;

/**
 * Carries the step to show next to the wizard activity.
 */
public class NavigationBuilder {
    private final WizardFragment fragment;

    /**
     * The fragment is kept as given, and null is not checked.
     */
    public NavigationBuilder(WizardFragment fragment) {
        this.fragment = fragment;
    }

    public WizardFragment getFragment() {
        return fragment;
    }
}
