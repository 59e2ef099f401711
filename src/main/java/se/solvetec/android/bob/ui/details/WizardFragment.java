package se.solvetec.android.bob.ui.details;

import android.support.v4.app.Fragment;

import se.solvetec.android.bob.models.lists.PersonalDetailsList;

/**
 * Base of the wizard steps; reads and writes the period lists that the activity keeps between
 * steps.
 */
public abstract class WizardFragment extends Fragment {

    /**
     * True consumes the back press.
     */
    public boolean isBackAllowed() {
        // Steps that handle back themselves override this.
        return false;
    }

    protected DetailsWizardActivity getWizardActivity() {
        // Valid only while the fragment is attached to a DetailsWizardActivity. Otherwise the cast
        // fails or the result is null.
        return (DetailsWizardActivity) getActivity();
    }

    /**
     * The stored periods, minus those being edited; empty until they are loaded.
     */
    protected PersonalDetailsList getStoredPeriods() {
        PersonalDetailsList periods = getWizardActivity().getRemainingPeriods();
        return periods != null ? periods : new PersonalDetailsList();
    }

    /**
     * The periods made in this run of the wizard, or else the ones being edited.
     */
    protected PersonalDetailsList getDraftPeriods() {
        PersonalDetailsList periods = getWizardActivity().getCreatedPeriods();
        // Falls back to the originals, which may be null as well.
        return periods != null ? periods : getWizardActivity().getOriginalPeriods();
    }

    protected PersonalDetailsList getPeriods() {
        // Unlike getDraftPeriods there is no fallback, so this is null until periods are created.
        return getWizardActivity().getCreatedPeriods();
    }

    protected void replacePeriods(PersonalDetailsList periods) {
        getWizardActivity().setCreatedPeriods(periods);
    }

    protected void showStep(WizardFragment fragment) {
        getWizardActivity().showStep(new NavigationBuilder(fragment));
    }
}
