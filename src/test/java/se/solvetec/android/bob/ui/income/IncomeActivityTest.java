/*
 * Exercises the income screens against the real database for the current year. Each test starts
 * with one student period covering all twelve months. The monthly test enters amounts in the
 * detail pager, saves, and checks the income table, the month list and the year's total. The
 * annual test saves a yearly amount from the second tab, and the reminder test follows a
 * notification's intent through the main menu into the income screen. clear runs both before and
 * after each test, and the helpers read pager pages, input fields, month rows and the stored year.
 */
package se.solvetec.android.bob.ui.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.database.DatabaseAccess;
import se.solvetec.android.bob.models.BobYearModel;
import se.solvetec.android.bob.models.PersonalDetailsPeriod;
import se.solvetec.android.bob.models.UserType;
import se.solvetec.android.bob.models.builders.YearBuilder;
import se.solvetec.android.bob.notifications.local.IncomeReportNotifier;
import se.solvetec.android.bob.sql.BobYearTable;
import se.solvetec.android.bob.ui.MainMenuActivity;
import se.solvetec.android.bob.util.ConstantsCache;
import se.solvetec.android.bob.util.NumberFormats;

/**
 * The income screens as the prognosis, a month row and the monthly reminder open them, for a year
 * with a student period.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String year;

    @Before
    public void addPeriod() {
        // Also run first, so rows left by any earlier test are gone before the period is inserted.
        clear();
        // Taken from ConstantsCache so that the period's year matches the year the reminder later
        // opens.
        year = ConstantsCache.getInstance(app).getCurrentYear();
        PersonalDetailsPeriod period = new PersonalDetailsPeriod(year);
        period.setStudent(true);
        period.setPeriodStartMonth(0);
        // Months 0 to 11 cover the whole year, so every month shown on the income screens falls in
        // a student period.
        period.setPeriodEndMonth(11);
        DatabaseAccess.insert(app, "PersonalDetailsPeriod", period.getContentValues());
    }

    /** The database is held in a static field and outlives a test, so its rows are cleared. */
    @After
    public void clear() {
        SQLiteDatabase database = DatabaseAccess.getDatabase(app);
        database.delete("income", null, null);
        database.delete("PersonalDetailsPeriod", null, null);
        // Resets the annual flag that the annual test sets, without deleting the year rows.
        database.execSQL("UPDATE bobyear SET annual = 0");
    }

    @Test
    public void monthsAreEnteredSavedAndTotalled() throws Exception {
        final IncomeActivity activity = Robolectric.buildActivity(IncomeActivity.class,
                IncomeActivity.newIntent(app, year, UserType.STUDENT, false)).setup().get();
        ListView months = (ListView) activity.findViewById(R.id.income_month_list);
        // Tapping month 0 starts the detail screen, which Robolectric only records, so it is built
        // from the recorded intent next.
        months.performItemClick(null, 0, 0);

        final IncomeDetailActivity detail = Robolectric.buildActivity(IncomeDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.jan), detail.monthTitle.getText().toString());
        field(page(detail, R.id.income_detail_pager, 0), "Lön").setText("12000");
        // Page 1 is February; the title follows only after the looper runs.
        detail.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.feb), detail.monthTitle.getText().toString());
        // Each page has its own inputs, so February's amount goes into a field on page 1.
        field(page(detail, R.id.income_detail_pager, 1), "A-kassa").setText("3000");
        // A single save stores the amounts of both pages and finishes the detail screen.
        detail.findViewById(R.id.income_detail_save).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing();
            }
        });

        // There is one row per income type with a column per month; ordering by type fixes which
        // row is read first.
        Cursor rows = DatabaseAccess.query(app, "SELECT type, jan, feb FROM income WHERE year = ? ORDER BY type", year);
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals(12000, rows.getLong(1));
        rows.moveToNext();
        assertEquals(3000, rows.getLong(2));
        rows.close();

        final ListView list = months;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The month list reloads after the save, so February's row is polled until it
                // shows the formatted 3000.
                return monthText(list, 1).equals(NumberFormats.formatNumber(3000));
            }
        });
        assertEquals(NumberFormats.formatNumber(12000), monthText(list, 0));
        BobYearModel model = storedYear();
        assertFalse(model.isAnnualIncome());
        // Monthly entries are summed, so 12000 plus 3000 gives 15000, and the year is not marked
        // as annual.
        assertEquals(15000, model.getTotalIncome(app));
    }

    @Test
    public void theAnnualTabSavesAYearlyAmountAsAnnualIncome() throws Exception {
        final IncomeActivity activity = Robolectric.buildActivity(IncomeActivity.class,
                IncomeActivity.newIntent(app, year, UserType.STUDENT, true)).setup().get();
        // Passing true selects page 1, the annual tab.
        assertEquals(1, activity.viewPager.getCurrentItem());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The inputs are added only after the income types load, so the test waits for at
                // least one.
                return ((ViewGroup) page(activity, R.id.income_pager, 1).findViewById(R.id.income_inputs)).getChildCount() > 0;
            }
        });
        View annual = page(activity, R.id.income_pager, 1);
        field(annual, "Lön").setText("150000");
        annual.findViewById(R.id.income_annual_save).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The save finishes asynchronously, so the stored year is polled until it is
                // marked annual.
                return storedYear().isAnnualIncome();
            }
        });
        // As an annual figure, 150000 alone is the year's total.
        assertEquals(150000, storedYear().getTotalIncome(app));
    }

    @Test
    public void theMonthlyReminderOpensTheIncomesOfTheCurrentYear() throws Exception {
        new IncomeReportNotifier(app).showIncomeNotification();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder posted above is the only notification, so it is at index 0.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The intent saved in the notification's PendingIntent is what a tap would deliver.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();

        final MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, tap).setup().get();
        final Intent[] started = new Intent[1];
        // The menu goes on to start the income screen, so its started activities are polled, and
        // the intent is kept in an array that the callback can write.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(menu).getNextStartedActivity();
                return started[0] != null;
            }
        });
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class, started[0]).setup().get();
        assertEquals(year, income.year);
        // The user type comes from the student period inserted before the test.
        assertEquals(UserType.STUDENT, income.userType);
    }

    private BobYearModel storedYear() {
        // Reads the bobyear row of the test's year from the first row of the query.
        Cursor cursor = DatabaseAccess.query(app, BobYearTable.SELECT_BY_YEAR, year);
        cursor.moveToFirst();
        BobYearModel model = new YearBuilder.Builder(app, true).fromCursor(cursor);
        cursor.close();
        return model;
    }

    private static View page(android.support.v4.app.FragmentActivity activity, int pagerId, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pagerId + ":" + position).getView();
    }

    /** The field of the income input titled with the income type's name. */
    private static EditText field(View page, String typeName) {
        ViewGroup inputs = (ViewGroup) page.findViewById(R.id.income_inputs);
        for (int i = 0; i < inputs.getChildCount(); i++) {
            View input = inputs.getChildAt(i);
            if (typeName.equals(((TextView) input.findViewById(R.id.income_title)).getText().toString())) {
                return (EditText) input.findViewById(R.id.incomeEditText);
            }
        }
        // Fails with the type's name when no input carries that title, rather than returning null.
        throw new AssertionError("No field for " + typeName);
    }

    private static String monthText(ListView list, int month) {
        // A fresh row is built from the adapter with no view to reuse, so its text reflects the
        // adapter's current data even before the list lays out again.
        View row = list.getAdapter().getView(month, null, list);
        return ((TextView) row.findViewById(R.id.monthlyIncomeValue)).getText().toString();
    }

    /** Runs the main looper until the loaders' threads have delivered. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 100 rounds, 50 ms apart, which gives about five seconds before the final
        // assertion fails.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("Timed out", condition.call());
    }
}
