package se.solvetec.android.bob;

import android.app.Application;

import java.util.Calendar;

import se.solvetec.android.bob.util.ConstantsCache;
import se.solvetec.android.bob.util.MonthNames;
import se.solvetec.android.bob.util.MonthlyNotificationScheduler;
import se.solvetec.android.bob.sync.SyncManager;

/**
 * Application entry point; holds the sync manager and the year chosen at startup.
 */
public class BobApp extends Application {

    private static final String logTag = BobApp.class.getSimpleName();
    private SyncManager mSyncManager;

    private String selectedYear;

    public String getSelectedYear() {
        return selectedYear;
    }

    public void setSelectedYear(String selectedYear) {
        this.selectedYear = selectedYear;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSyncManager = SyncManager.getInstance(this);
        // Scheduling runs on every process start, so the monthly notification is re-armed even if
        // it was never set after install.
        MonthlyNotificationScheduler.scheduleMonthlyNotification(this);
        ConstantsCache constantsCache = ConstantsCache.getInstance(this);

        // The year lookup uses a GMT calendar, so the chosen year follows the GMT date, not the
        // device's local time zone.
        Calendar calendar = MonthNames.getGmtCalendar();
        selectedYear = constantsCache.findYear(calendar);
    }
}
