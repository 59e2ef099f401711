/*
 * Walks the personal-details wizard end to end. From the main menu it opens the wizard, adds a
 * period by picking months in the calendar dialog, and saves the form once with a missing field
 * and once complete. It then checks the stored database row and deletes the period again. The
 * current step is always the fragment tagged "wizard", and rowText reads that step's list only
 * when it is the period list, so polling stays harmless while steps change. Menu actions go
 * straight to onMenuItemSelected, and waitFor pumps the main looper because loading and saving
 * finish asynchronously.
 */
package se.solvetec.android.bob.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.concurrent.Callable;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.solvetec.android.bob.BobApp;
import se.solvetec.android.bob.R;
import se.solvetec.android.bob.database.DatabaseAccess;
import se.solvetec.android.bob.ui.MainMenuActivity;
import se.solvetec.android.bob.util.AppSettings;

/**
 * The wizard as the prognosis opens it: a period is picked on the calendar, its form is checked,
 * saved and listed, and the prognosis leaves the demo.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsWizardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPeriodIsPickedFilledInSavedAndListed() throws Exception {
        final MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The example container is visible while no details exist, and it is checked again after
        // the save.
        final View example = menu.findViewById(R.id.example_container);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return example.getVisibility() == View.VISIBLE;
            }
        });
        menu.findViewById(R.id.buttonPersonalDetails).performClick();
        // The menu only records the activity it starts, so the wizard is built from that recorded
        // intent.
        final DetailsWizardActivity wizard = Robolectric.buildActivity(DetailsWizardActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // Read now so that the stored row's year can be compared with it.
        final String year = ((BobApp) app).getSelectedYear();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowText(wizard, 0).equals(app.getString(R.string.no_details_has_been_added));
            }
        });

        clickMenu(wizard, R.id.menu_add, R.string.menu_add);
        idle();
        // Months are 0-based grid positions: 7 is August, and the range later shown as "Mars -
        // Augusti" is 2 to 7.
        pickMonth(wizard, R.id.start_month, 7);
        // An end before the start cannot be picked.
        TextView end = (TextView) step(wizard).getView().findViewById(R.id.end_month);
        CharSequence noEnd = end.getText();
        // Month 5 lies before the chosen start 7, so the picker refuses it and the end text stays
        // as it was.
        pickMonth(wizard, R.id.end_month, 5);
        assertEquals(noEnd, end.getText());
        // March to August: the end pick completes the range and opens the form.
        pickMonth(wizard, R.id.start_month, 2);
        pickMonth(wizard, R.id.end_month, 7);
        View form = step(wizard).getView();
        // The student button sets the flag stored as 1 below, while parent stays 0.
        form.findViewById(R.id.button_student).performClick();
        ((EditText) form.findViewById(R.id.edit_cost_of_living)).setText("4000");
        clickMenu(wizard, R.id.menu_save, R.string.alert_dialog_save);
        idle();
        // Saving without a BOB amount marks that field with an error and stores nothing.
        assertNotNull(((EditText) form.findViewById(R.id.edit_bob)).getError());
        assertEquals(0, count());

        ((EditText) form.findViewById(R.id.edit_bob)).setText("1500");
        clickMenu(wizard, R.id.menu_save, R.string.alert_dialog_save);
        // Once the save completes, the wizard returns to the period list, whose first row names
        // the range.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return step(wizard) instanceof PersonalDetailsFragment && rowText(wizard, 0).equals("Mars - Augusti");
            }
        });
        Cursor row = DatabaseAccess.query(app, "SELECT year, periodStart, periodEnd, student, parent, "
                + "approvedCostOfLiving, bobPerMonth FROM PersonalDetailsPeriod");
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals(year, row.getString(0));
        // Expected values are start 2, end 7, student 1, parent 0, cost of living 4000 and BOB per
        // month 1500, joined by spaces so that one assertion covers them all.
        assertEquals("2 7 1 0 4000 1500", row.getInt(1) + " " + row.getInt(2) + " " + row.getInt(3) + " "
                + row.getInt(4) + " " + row.getInt(5) + " " + row.getInt(6));
        row.close();
        // Storing the first period marks onboarding as completed.
        assertTrue(AppSettings.isOnboardingCompleted(app));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return example.getVisibility() == View.GONE;
            }
        });

        // The stored period is selected and deleted.
        list(wizard).performItemClick(list(wizard).getChildAt(0), 0, 0);
        clickMenu(wizard, R.id.menu_delete, R.string.menu_delete);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Once the table is empty, the list falls back to its "no details" row.
                return count() == 0 && rowText(wizard, 0).equals(app.getString(R.string.no_details_has_been_added));
            }
        });
    }

    /**
     * Opens the calendar dialog from the given month button, taps grid child number month on the
     * current page, then closes whatever a refused month left open. The grid's child index is used
     * as the month number, so this relies on the grid listing months in order from January.
     */
    private void pickMonth(DetailsWizardActivity wizard, int button, int month) throws Exception {
        step(wizard).getView().findViewById(button).performClick();
        idle();
        Fragment calendar = wizard.getSupportFragmentManager().findFragmentByTag("dialogfragment_calendarview");
        ViewPager pager = (ViewPager) calendar.getView().findViewById(R.id.pager);
        // instantiateItem is used to reach the page fragment that the pager shows for its current
        // item.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        // Given more room than the grid needs, the pages are measured as large as the pager.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(280, View.MeasureSpec.EXACTLY));
        assertEquals(pager.getMeasuredWidth(), page.getView().getMeasuredWidth());
        ((ViewGroup) page.getView().findViewById(R.id.calendarGrid)).getChildAt(month).performClick();
        idle();
        // A refused month leaves the picker open with an explanation; close both.
        if (calendar.isAdded()) {
            ((DialogFragment) calendar).dismiss();
        }
        // The explanation for a refused month is looked up by the tag "dialog".
        Fragment info = wizard.getSupportFragmentManager().findFragmentByTag("dialog");
        if (info != null) {
            ((DialogFragment) info).dismiss();
        }
        // Dismissals are committed through the fragment manager, so the looper runs once more
        // before the next step.
        idle();
    }

    /**
     * Builds a menu item with the action's id and title and passes it to onMenuItemSelected as an
     * options-panel selection, as a tap in the action bar would.
     */
    private static void clickMenu(DetailsWizardActivity wizard, int id, int title) {
        RoboMenuItem item = new RoboMenuItem(id);
        item.setTitle(wizard.getString(title));
        wizard.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    private static Fragment step(DetailsWizardActivity wizard) {
        return wizard.getSupportFragmentManager().findFragmentByTag("wizard");
    }

    private static ListView list(DetailsWizardActivity wizard) {
        return ((StickyListHeadersListView) step(wizard).getView()
                .findViewById(R.id.list)).getWrappedList();
    }

    private static String rowText(DetailsWizardActivity wizard, int position) {
        // Returns an empty string while the step is another fragment or its view is not created
        // yet, so conditions polled during a step change fail instead of throwing.
        if (!(step(wizard) instanceof PersonalDetailsFragment) || step(wizard).getView() == null) {
            return "";
        }
        ListView list = list(wizard);
        // getChildAt returns only laid-out rows, so a list that has not been laid out yet yields
        // null and an empty string.
        View row = list.getChildAt(position);
        return row == null ? "" : ((TextView) row.findViewById(R.id.text)).getText().toString();
    }

    private int count() {
        // Counts every stored period, not only those of the selected year.
        Cursor cursor = DatabaseAccess.query(app, "SELECT id FROM PersonalDetailsPeriod");
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, then asserts the condition once more so that a
     * timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
