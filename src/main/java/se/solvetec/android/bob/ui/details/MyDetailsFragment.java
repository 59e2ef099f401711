/*
 * Works as a fixed sequence. newInstance stores the mode, onCreate reads it back, and onCreateView
 * lists the periods that will get the form's values and binds the form. The student and parent
 * flags are shared by onClick, fillForm, updateChoices and save. The save menu item runs save,
 * which checks the choices, validates the fields, copies the values into every period, checks each
 * period and writes them all through DatabaseSyncWriter. The writer answers through onError, which
 * leaves the wizard on success or shows a toast on failure.
 */
package se.solvetec.android.bob.ui.details;

import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.database.DatabaseSyncWriter;
import se.solvetec.android.bob.listeners.DatabaseErrorListener;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.validators.PersonalDetailsPeriodValidator;
import se.solvetec.android.bob.util.AppSettings;
import se.solvetec.android.bob.util.BorderType;
import se.solvetec.android.bob.util.PersonalDetailsViewBuilder;
import se.solvetec.android.bob.widget.TitleFormatEditText;
import se.solvetec.android.bob.widget.TwoLineButton;

/**
 * Last step of the wizard: the details of the chosen periods. The form is copied into every
 * period, validated and saved; saving one's details completes the onboarding.
 */
public class MyDetailsFragment
        extends WizardFragment
        implements View.OnClickListener, DatabaseErrorListener {
    /**
     * In UPDATE mode the form is prefilled, and the activity's original periods are handed to the
     * writer with the new ones.
     */
    private PeriodMode mode;
    /**
     * Toggled by the two choice buttons and shown as ticks by updateChoices. save stops unless at
     * least one of the two is set.
     */
    private boolean student;
    private boolean parent;
    private TwoLineButton studentButton;
    private TwoLineButton parentButton;
    private View kidsContainer;
    private TitleFormatEditText kidsField;
    private TitleFormatEditText kidsHomeField;
    private TitleFormatEditText costOfLivingField;
    private TitleFormatEditText bobField;

    public static MyDetailsFragment newInstance(PeriodMode mode) {
        MyDetailsFragment fragment = new MyDetailsFragment();
        Bundle bundle = new Bundle();
        // Stored as an ordinal, which onCreate turns back into the enum. Reordering PeriodMode
        // changes what a recreated fragment reads.
        bundle.putInt("bundle_key_mode", mode.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // The arguments come from newInstance. The ordinal indexes values(), so 1 gives UPDATE.
        mode = PeriodMode.values()[getArguments().getInt("bundle_key_mode")];
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.fragment_my_details, viewgroup, false);
        // Shows the activity's created periods, the same list that save later fills and writes.
        new PersonalDetailsViewBuilder(getActivity()).setBorderStyle(BorderType.NO_BORDER)
                .buildView((ViewGroup) view.findViewById(R.id.periods_container), getPeriods());
        studentButton = (TwoLineButton) view.findViewById(R.id.button_student);
        studentButton.setOnClickListener(this);
        parentButton = (TwoLineButton) view.findViewById(R.id.button_parent);
        parentButton.setOnClickListener(this);
        kidsContainer = view.findViewById(R.id.kids_container);
        kidsField = (TitleFormatEditText) view.findViewById(R.id.field_kids);
        kidsHomeField = (TitleFormatEditText) view.findViewById(R.id.field_kids_home);
        costOfLivingField = (TitleFormatEditText) view.findViewById(R.id.field_cost_of_living);
        bobField = (TitleFormatEditText) view.findViewById(R.id.field_bob);
        // An edit starts from the details of the period being edited.
        if (mode == PeriodMode.UPDATE) {
            // Only the first period fills the form. save then writes these same values into every
            // period in the list.
            fillForm(getPeriods().get(0));
        }
        // Runs after fillForm so the ticks and the kids section match the loaded flags. In NEW
        // mode both flags are false, so no tick shows and the kids fields are hidden.
        updateChoices();
        return view;
    }

    /**
     * Numbers are written as decimal text so readNumber can parse them back. The flags become
     * visible only when updateChoices runs.
     */
    private void fillForm(PersonalDetailsPeriod period) {
        student = period.isStudent();
        parent = period.isParent();
        kidsField.setText(String.valueOf(period.getNumberOfKids()));
        kidsHomeField.setText(String.valueOf(period.getNumberOfKidsHome()));
        costOfLivingField.setText(String.valueOf(period.getApprovedCostOfLiving()));
        bobField.setText(String.valueOf(period.getBobPerMonth()));
    }

    private void updateChoices() {
        // The tick of a choice is its sub icon.
        studentButton.findViewById(R.id.imageViewSubIcon).setVisibility(student ? View.VISIBLE : View.INVISIBLE);
        parentButton.findViewById(R.id.imageViewSubIcon).setVisibility(parent ? View.VISIBLE : View.INVISIBLE);
        // GONE takes the kids fields out of the layout. Whatever they still hold is replaced by 0
        // in save when parent is false.
        kidsContainer.setVisibility(parent ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_student:
                student = !student;
                break;
            case R.id.button_parent:
                parent = !parent;
                break;
        }
        // Also runs for any other view id, which changes no flag.
        updateChoices();
    }

    /**
     * Relies on the field's validate having passed. Text that Integer.parseInt cannot read throws
     * NumberFormatException, and surrounding spaces are trimmed first, so " 12 " gives 12.
     */
    private int readNumber(TitleFormatEditText field) {
        return Integer.parseInt(field.getText().toString().trim());
    }

    /**
     * Shows each error on the field it concerns. Both children-at-home errors go to the at-home
     * field, and any other error becomes a toast with the period-months message.
     */
    private void showError(PersonalDetailsPeriodValidator.Error error) {
        switch (error) {
            case CHILDREN_TOO_SMALL:
                kidsField.setError(getString(R.string.error_number_of_kids));
                break;
            case CHILDREN_AT_HOME_TOO_SMALL:
            case CHILDREN_AT_HOME_SMALLER_THAN_CHILDREN:
                kidsHomeField.setError(getString(R.string.error_number_of_kids_home));
                break;
            case APPROVED_COST_OF_LIVING_TOO_SMALL:
                costOfLivingField.setError(getString(R.string.error_cost_of_living));
                break;
            case BOB_PER_MONTH_TOO_SMALL:
                bobField.setError(getString(R.string.error_bob_per_month));
                break;
            default:
                Toast.makeText(getActivity(), getString(R.string.error_period_months), Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void save() {
        if (!student && !parent) {
            Toast.makeText(getActivity(), getString(R.string.choose_student_or_parent), Toast.LENGTH_LONG).show();
            return;
        }
        // Every empty field shows its error, not only the first.
        boolean valid = costOfLivingField.validate() & bobField.validate();
        if (parent) {
            // The kids fields are checked only for a parent, because a non-parent is saved with 0
            // kids.
            valid = kidsField.validate() & kidsHomeField.validate() & valid;
        }
        if (!valid) {
            return;
        }
        PersonalDetailsPeriodValidator validator = new PersonalDetailsPeriodValidator(getActivity());
        // Each period gets the form's values and is validated in turn. The first invalid period
        // shows its error and ends save before anything is written.
        for (PersonalDetailsPeriod period : getPeriods()) {
            period.setStudent(student);
            period.setParent(parent);
            // A non-parent always gets 0 kids, whatever the hidden fields hold.
            period.setNumberOfKids(parent ? readNumber(kidsField) : 0);
            period.setNumberOfKidsHome(parent ? readNumber(kidsHomeField) : 0);
            period.setApprovedCostOfLiving(readNumber(costOfLivingField));
            period.setBobPerMonth(readNumber(bobField));
            PersonalDetailsPeriodValidator.Result result = validator.validate(period);
            if (!result.isValid()) {
                showError(result.error);
                return;
            }
        }
        // Set before the write, whose notification reloads the prognosis.
        AppSettings.setOnboardingCompleted(getActivity(), true);
        // In NEW mode null is passed in place of the originals. The outcome comes back to this
        // fragment through onError.
        new DatabaseSyncWriter(getLoaderManager(), getActivity()).savePersonalDetails(getPeriods(), this, true,
                mode == PeriodMode.UPDATE ? getWizardActivity().getOriginalPeriods() : null);
    }

    @Override
    public void onError(SQLException e) {
        // Called with null when the write went well; then the wizard goes back to the list.
        if (e == null) {
            // A fragment transaction may not start inside onLoadFinished, so the pop is posted.
            final FragmentManager fragmentManager = getFragmentManager();
            getView().post(new Runnable() {
                @Override
                public void run() {
                    // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every
                    // back-stack entry.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            });
        }
        else {
            Toast.makeText(getActivity(), getString(R.string.details_could_not_be_saved), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        menuinflater.inflate(R.menu.menu_my_details, menu);
        super.onCreateOptionsMenu(menu, menuinflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // A switch matches by value, so menu_save still reaches save() although default is listed
        // first. Only menu_save falls through to return true.
        switch (menuitem.getItemId()) {
            default:
                return super.onOptionsItemSelected(menuitem);

            case R.id.menu_save:
                save();
                break;
        }
        return true;
    }
}
