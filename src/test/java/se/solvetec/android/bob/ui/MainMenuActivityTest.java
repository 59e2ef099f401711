/*
 * Launches MainMenuActivity as the launcher would, on the newest year from ConstantsCache. It
 * checks the drawer's entries, changing the year with the arrows and the drawer, and the checked
 * row in a scrolled drawer. A year change loads the prognosis asynchronously. waitForPrognosis
 * therefore idles the main looper until the income button and the info box show the year. The
 * drawer only moves when the window is drawn, which slideDrawer does repeatedly.
 */
package se.solvetec.android.bob.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;
import se.solvetec.android.bob.BobApp;
import se.solvetec.android.bob.R;
import se.solvetec.android.bob.adapters.DrawerMenuItem;
import se.solvetec.android.bob.util.ConstantsCache;
import se.solvetec.android.bob.util.ListViewUtils;

/**
 * The launcher's start: the drawer of years and the year the prognosis is shown for.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Newest first: index 0 is the newest year and index 1 the year before.
     */
    private final List<String> years = ConstantsCache.getInstance(app).getYearsDescending();
    private MainMenuActivity activity;

    @Before
    public void start() {
        // The year the app starts on follows the clock; the newest year is taken here.
        ((BobApp) app).setSelectedYear(years.get(0));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs the activity through create, start and resume before the test looks at it.
        activity = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
        waitForPrognosis(years.get(0));
    }

    @Test
    public void theDrawerListsTheYearsAndTheCurrentYearShowsTheDemo() {
        List<String> titles = new ArrayList<>();
        // getWrappedList gives the plain ListView inside the sticky-header list. Entries that are
        // not DrawerMenuItem are skipped.
        ListView list = drawer().getWrappedList();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof DrawerMenuItem) {
                titles.add(((DrawerMenuItem) list.getItemAtPosition(i)).getTitle());
            }
        }
        List<String> expected = new ArrayList<>(years);
        // Three fixed entries follow the years, in this order.
        expected.addAll(Arrays.asList("Meddelanden", "Om appen", "Tyck till om appen"));
        assertEquals(expected, titles);

        // With no details entered, the current year shows the demo prognosis.
        assertEquals(app.getString(R.string.prognosis_demo_status), text(R.id.info_box_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.example_container).getVisibility());
        assertEquals(app.getString(R.string.prognosis_demo_limit_title), text(R.id.graph_limit_label));
        assertEquals(app.getString(R.string.add_your_details), text(R.id.message));
    }

    @Test
    public void theArrowsAndTheDrawerChangeTheYear() {
        // The shipped constants are for two years: the arrows stop at either end
        View title = activity.getSupportActionBar().getCustomView();
        title.findViewById(R.id.title_decrease_year).performClick();
        waitForPrognosis(years.get(1));
        // A second decrease at the oldest year leaves that year selected.
        title.findViewById(R.id.title_decrease_year).performClick();
        waitForPrognosis(years.get(1));
        title.findViewById(R.id.title_increase_year).performClick();
        waitForPrognosis(years.get(0));
        // Likewise, a second increase at the newest year leaves it selected.
        title.findViewById(R.id.title_increase_year).performClick();
        waitForPrognosis(years.get(0));

        // Tapping the year title opens the drawer.
        title.findViewById(R.id.title_year).performClick();
        slideDrawer();
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.LEFT));
        // Clicking position 1 selects years.get(1) and closes the drawer.
        drawer().getWrappedList().performItemClick(null, 1, 0);
        slideDrawer();
        assertFalse(drawerLayout.isDrawerOpen(Gravity.LEFT));
        waitForPrognosis(years.get(1));
    }

    @Test
    public void aScrolledDrawerChecksTheRowOfThePosition() {
        // As the drawer does on old Android, two rows high and scrolled to the fourth entry.
        ListView list = drawer().getWrappedList();
        // Twice the height of the last laid-out row, so the list fits two rows.
        int rows = 2 * list.getChildAt(list.getChildCount() - 1).getHeight();
        // Scrolls so that position 3, the fourth entry, is first.
        list.setSelection(3);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), rows);
        // Once scrolled, position 4 is no longer the fifth child, so the checked row has to be
        // found from the position.
        ListViewUtils.setCheckedItem(list, 4, activity);
        assertTrue(list.getFirstVisiblePosition() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = ((WrapperView) list.getChildAt(i)).getItem();
            // Only the child whose position, the first visible one plus the child index, equals 4
            // is checked. WrapperView wraps each row.
            assertEquals(list.getFirstVisiblePosition() + i == 4, ((CheckedTextView) row).isChecked());
        }
    }

    /** The drawer slides in computeScroll, which runs when it is drawn. */
    private void slideDrawer() {
        View root = activity.getWindow().getDecorView();
        // Drawing onto an offscreen bitmap the size of the window makes the drawer run
        // computeScroll.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 50 rounds of 20 ms give one second of looper time for the slide.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
    }

    private StickyListHeadersListView drawer() {
        return (StickyListHeadersListView) activity.findViewById(R.id.left_drawer);
    }

    /** Waits until the title and the prognosis below it show the year. */
    private void waitForPrognosis(String year) {
        String incomeTitle = String.format(app.getString(R.string.income_for_year), year);
        // Up to 100 rounds of 500 ms of looper time, stopping early once both views show the year.
        for (int i = 0; i < 100 && !(incomeTitle.equals(text(R.id.buttonIncome)) && text(R.id.info_box_text).length() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The asserts come after the loop, so a timeout fails here with the wrong year in view.
        assertEquals(year, ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.title_year)).getText());
        assertEquals(incomeTitle, text(R.id.buttonIncome));
    }

    private String text(int id) {
        View view = activity.findViewById(id);
        // A missing view reads as empty, so polling before the view exists does not throw.
        return view == null ? "" : ((TextView) view).getText().toString();
    }
}
