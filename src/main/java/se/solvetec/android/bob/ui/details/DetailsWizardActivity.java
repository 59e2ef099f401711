/*
 * Hosts the personal-details wizard. The first PersonalDetailsFragment is shown without a
 * back-stack entry, and later steps arrive through showStep as back-stack entries with slide
 * animations. The back-stack count drives WizardNavigator's current step, and the fragment types
 * and step decide whether the ViewAnimator indicator is visible. The activity also keeps the
 * existing, original and created period lists that fragments read through protected getters;
 * remaining periods are existing minus original, recomputed whenever either is set. All three
 * lists are saved and restored across recreation.
 */
package se.solvetec.android.bob.ui.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewAnimator;

import java.util.ArrayList;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.activities.BobCompatActivity;
import se.solvetec.android.bob.models.lists.PersonalDetailsList;

public class DetailsWizardActivity extends BobCompatActivity implements FragmentManager.OnBackStackChangedListener
{
    private static final String TAG = DetailsWizardActivity.class.getSimpleName();
    private PersonalDetailsList remainingPeriods;
    private PersonalDetailsList existingPeriods;
    private PersonalDetailsList originalPeriods;
    private PersonalDetailsList createdPeriods;
    private ViewAnimator viewAnimator;
    /**
     * Taken from the "first" intent extra in onCreate; it changes back-stack use and step
     * numbering.
     */
    private boolean isFirstStep = false;

    WizardNavigator pager;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DetailsWizardActivity.class));
        activity.overridePendingTransition(R.anim.wizard_open_in, R.anim.wizard_open_out);
    }

    /**
     * The visibility of the step indicator is chosen by the fragment's type before the transaction
     * is built.
     */
    private void showFragment(WizardFragment wizardfragment, boolean addToBackStack) {
        if (wizardfragment instanceof PersonalDetailsFragment) {
            viewAnimator.setVisibility(View.INVISIBLE);
        }

        if (wizardfragment instanceof CreateDetailsDateFragment) {
            viewAnimator.setVisibility(View.VISIBLE);

            // In the first-run flow the date step replaces the content without a back-stack entry.
            if (isFirstStep) addToBackStack = false;
        }

        if (wizardfragment instanceof MyDetailsFragment) {
            viewAnimator.setVisibility(View.VISIBLE);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (addToBackStack) {
            ft.setCustomAnimations(R.anim.wizard_slide_in_right, R.anim.wizard_slide_out_left, R.anim.wizard_slide_in_left, R.anim.wizard_slide_out_right );
        }
        else {
            // Steps without a back-stack entry post a PagerResetRunnable 450 ms later instead of
            // using slide animations.
            viewAnimator.postDelayed(new PagerResetRunnable(this), 450);
        }

        // The "wizard" tag lets onBackPressed find the current step.
        ft.replace(R.id.main_content, wizardfragment, "wizard");

        if (addToBackStack)
        {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    private void updateRemainingPeriods() {
        if (existingPeriods == null) {
            return;
        }
        // Removing from the clone leaves existingPeriods unchanged. With no original periods,
        // remaining equals existing.
        remainingPeriods = (PersonalDetailsList) existingPeriods.clone();
        if (originalPeriods != null)
        {
            remainingPeriods.removePeriods(originalPeriods);
        }
    }

    protected void setExistingPeriods(PersonalDetailsList existingPeriods) {
        this.existingPeriods = existingPeriods;
        updateRemainingPeriods();
    }

    public void showStep(NavigationBuilder navigationBuilder) {
        if (navigationBuilder.getFragment() != null) {
            showFragment(navigationBuilder.getFragment(), true);
        }
    }

    protected void setOriginalPeriods(PersonalDetailsList originalPeriods) {
        this.originalPeriods = originalPeriods;
        updateRemainingPeriods();
    }

    protected void setCreatedPeriods(PersonalDetailsList createdPeriods) {
        this.createdPeriods = createdPeriods;
    }

    @Override
    public void onBackStackChanged()
    {
        // Maps the entry count to a step. Outside the first-run flow, 2 entries give step 1 and 0
        // entries give step 0; in the first-run flow, 1 entry gives step 1.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0 && !isFirstStep){
            viewAnimator.setVisibility(View.INVISIBLE);
        }

        Log.d(TAG, "Fragments in back stack: " + count);
        if (isFirstStep) {
            pager.setCurrentStep(count);
        }
        else if (count > 0) {
            pager.setCurrentStep(count - 1);
        }
        else {
            pager.setCurrentStep(count);
        }

        // At the root, the original and created lists are cleared, so remaining periods fall back
        // to all existing periods.
        if (count == 0) {
            setOriginalPeriods(null);
            setCreatedPeriods(null);
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.wizard_close_in, R.anim.wizard_close_out);
    }

    protected PersonalDetailsList getRemainingPeriods() {
        return remainingPeriods;
    }

    protected PersonalDetailsList getOriginalPeriods() {
        return originalPeriods;
    }

    protected PersonalDetailsList getCreatedPeriods() {
        return createdPeriods;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("wizard");
        // A true result from isBackAllowed consumes the press with no action; otherwise the
        // default back handling pops a step or finishes.
        if (fragment instanceof WizardFragment && ((WizardFragment) fragment).isBackAllowed()) {
            return;
        }
        else {
            super.onBackPressed();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        isFirstStep = getIntent().getBooleanExtra("first", false);
        setContentView(R.layout.activity_details);

        // Registered before the first fragment is shown, so every later back-stack change updates
        // the pager.
        this.getSupportFragmentManager().addOnBackStackChangedListener(this);

        getSupportActionBar().setLogo(R.drawable.ic_ab_bob);
        getSupportActionBar().setTitle(getString(R.string.bob));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.viewAnimator = (ViewAnimator)this.findViewById(R.id.wizard_view_animator);
        this.pager = new WizardNavigator(this.viewAnimator, this, 2);
        // Shown without a back-stack entry, so the root step leaves the back-stack count at 0.
        this.showFragment((WizardFragment)Fragment.instantiate(this, PersonalDetailsFragment.class.getName()),false);
        this.viewAnimator.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        String TITLE_NEXT =  "N\u00c4STA";

        if (isFirstStep) {
            viewAnimator.setVisibility(View.VISIBLE);
        }
        else {
            if (pager.getCurrentStep() > 0) {
                viewAnimator.setVisibility(View.VISIBLE);
            }
            else if (menuitem.getTitle().length() == TITLE_NEXT.length()) {
                viewAnimator.setVisibility(View.VISIBLE);
            }
            else {
                viewAnimator.setVisibility(View.INVISIBLE);
            }
        }

        if(menuitem.getItemId() == android.R.id.home)
        {
            // Home pops one step, or finishes the activity at the root and then still falls
            // through to super.
            if(getSupportFragmentManager().getBackStackEntryCount() != 0)
            {
                getSupportFragmentManager().popBackStack();
                return true;
            } else
            {
                finish();
            }
        }
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle)
    {
        super.onRestoreInstanceState(bundle);
        // Each list is restored only when present; the setters recompute the remaining periods.
        ArrayList arraylist = bundle.getParcelableArrayList("key_existing_periods");
        if(arraylist != null)
        {
            setExistingPeriods(new PersonalDetailsList(arraylist));
        }
        arraylist = bundle.getParcelableArrayList("key_original_periods");
        if(arraylist != null)
        {
            setOriginalPeriods(new PersonalDetailsList(arraylist));
        }
        arraylist = bundle.getParcelableArrayList("key_created_periods");
        if(arraylist != null)
        {
            setCreatedPeriods(new PersonalDetailsList(arraylist));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Null lists are stored as null and are skipped again on restore.
        bundle.putParcelableArrayList("key_existing_periods", existingPeriods);
        bundle.putParcelableArrayList("key_created_periods", createdPeriods);
        bundle.putParcelableArrayList("key_original_periods", originalPeriods);
    }
}
