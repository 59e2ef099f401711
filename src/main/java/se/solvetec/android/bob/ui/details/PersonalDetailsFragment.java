/*
 * Runs on one flow. onCreate reads the shown year, builds the adapter and tick animator, and
 * starts the period loader. Each result is published to the activity and shown as selectable rows.
 * Clicks toggle a row's selection and tick, and onPrepareOptionsMenu shows edit or delete from the
 * selected count. Edit stores the selection as the activity's original periods before opening the
 * date step. Delete clears the selection from the list and writes the deletion, reporting a
 * failure through onError.
 */
package se.solvetec.android.bob.ui.details;

import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.solvetec.android.bob.BobApp;
import se.solvetec.android.bob.R;
import se.solvetec.android.bob.adapters.PersonalDetailsAdapter;
import se.solvetec.android.bob.database.DatabaseSyncWriter;
import se.solvetec.android.bob.listeners.DatabaseErrorListener;
import se.solvetec.android.bob.loaders.LoadCallback;
import se.solvetec.android.bob.loaders.PersonalDetailsPeriodLoader;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.lists.PersonalDetailsList;
import se.solvetec.android.bob.ui.checkbox.TickAnimator;
import se.solvetec.android.bob.util.PersonalDetailsUtils;

/**
 * First screen of the wizard: the stored periods, those of the shown year first. That year's
 * periods can be selected, then edited or deleted; new ones are added from the menu.
 */
public class PersonalDetailsFragment
        extends WizardFragment
        implements LoadCallback<PersonalDetailsPeriod>, AdapterView.OnItemClickListener, DatabaseErrorListener {
    /**
     * Compared with each row's year to decide which rows can be selected.
     */
    private String currentYear;
    private PersonalDetailsAdapter adapter;
    private TickAnimator tickAnimator;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // The year the prognosis shows; the calendar opens on it as well.
        currentYear = ((BobApp) getActivity().getApplication()).getSelectedYear();
        // Starts with an empty list; rows arrive with the first load result.
        adapter = new PersonalDetailsAdapter(getActivity(), new PersonalDetailsList(), currentYear);
        tickAnimator = new TickAnimator(getActivity());
        // The loader watches the periods, so the list follows every save and delete.
        new PersonalDetailsPeriodLoader(getLoaderManager(), getActivity()).load(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.fragment_personal_details, viewgroup, false);
        StickyListHeadersListView listView = (StickyListHeadersListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public boolean onResult(List<PersonalDetailsPeriod> models, boolean isReset) {
        // Returning true keeps the callback receiving results, so later saves and deletes refresh
        // the list. On a reset the rows already shown stay.
        if (!isReset) {
            // The activity gets the loaded periods unchanged. Only the shown list also gets what
            // addMissingYear adds for currentYear.
            getWizardActivity().setExistingPeriods(new PersonalDetailsList(models));
            ArrayList<SelectablePersonalDetailPeriod> periods = new ArrayList<>();
            for (PersonalDetailsPeriod period : models) {
                periods.add(PersonalDetailsPeriod.selectablePeriod(period));
            }
            PersonalDetailsUtils.addMissingYear(periods, currentYear);
            adapter.setPeriods(new PersonalDetailsList(periods));
            adapter.notifyDataSetChanged();
            // Rebuilds the menu so edit and delete match the selection in the new rows.
            getActivity().supportInvalidateOptionsMenu();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only this year's periods can be selected; the other rows are shown disabled.
        if (!adapter.getPeriod(position).getYear().equals(currentYear)) {
            return;
        }
        // On select the tick animates in. On deselect it animates out only for a period that
        // isEmptyPeriod does not match.
        if (adapter.toggleSelection(position)) {
            tickAnimator.showTick(view);
        }
        else if (!PersonalDetailsAdapter.isEmptyPeriod(adapter.getSelectablePeriod(position))) {
            tickAnimator.hideTick(view);
        }
        // The selected count just changed, and onPrepareOptionsMenu reads it.
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Walks every row by position and collects the plain period of each selected row, in list
     * order.
     */
    private PersonalDetailsList getSelectedPeriods() {
        PersonalDetailsList selected = new PersonalDetailsList();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getSelectablePeriod(i).isSelected()) {
                selected.add(adapter.getPeriod(i));
            }
        }
        return selected;
    }

    /**
     * The rows leave the adapter before the write. The loader's next result then replaces the
     * whole list.
     */
    private void deleteSelected() {
        PersonalDetailsList deleted = adapter.extractSelected();
        // extractSelected leaves the count as it was.
        adapter.selectAll(false);
        adapter.notifyDataSetChanged();
        getActivity().supportInvalidateOptionsMenu();
        new DatabaseSyncWriter(getLoaderManager(), getActivity()).deletePersonalDetails(deleted, this, true);
    }

    @Override
    public void onError(SQLException e) {
        // Called with null when the write went well.
        if (e != null) {
            Toast.makeText(getActivity(), getString(R.string.details_could_not_be_saved), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        menuinflater.inflate(R.menu.menu_personal_details, menu);
        super.onCreateOptionsMenu(menu, menuinflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Edit needs exactly one selected period, delete at least one; with two selected only
        // delete shows.
        menu.findItem(R.id.menu_edit).setVisible(adapter.getSelectedCount() == 1);
        menu.findItem(R.id.menu_delete).setVisible(adapter.getSelectedCount() > 0);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // A switch matches by value, so the cases below still run although default is listed
        // first.
        switch (menuitem.getItemId()) {
            default:
                return super.onOptionsItemSelected(menuitem);

            case R.id.menu_add:
                showStep(CreateDetailsDateFragment.newCreateInstance(getActivity()));
                break;

            case R.id.menu_edit:
                // Saved in the activity before the date step opens, so the later steps work on
                // these periods.
                getWizardActivity().setOriginalPeriods(getSelectedPeriods());
                showStep(CreateDetailsDateFragment.newEditInstance(getActivity()));
                break;

            case R.id.menu_delete:
                deleteSelected();
                break;
        }
        return true;
    }
}
