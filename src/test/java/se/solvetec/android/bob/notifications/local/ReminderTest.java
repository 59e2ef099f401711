/*
 * Checks the monthly income reminder's alarm. The alarm armed at app start, and again on boot and
 * date-change broadcasts, must be set for noon on the first of next month. Firing it posts a
 * notification that names last month and opens the income screen. No setup is needed, because each
 * test starts with the alarm from app start already scheduled.
 */
package se.solvetec.android.bob.notifications.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import se.solvetec.android.bob.ui.MainMenuActivity;

/**
 * The monthly reminder, armed at app start, boot and date change.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * getNextScheduledAlarm takes the alarm it returns off the list, which the size checks below
     * rely on.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));

    @Test
    public void theAlarmAtNoonOnTheFirstPostsTheReminderOfLastMonth() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Fires the alarm by sending its pending intent, then idles so the receiver posts the
        // reminder.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The reminder is posted under notification id 2000.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(2000);
        // Last month's full Swedish name. Run in January, minusMonths wraps to december of the
        // year before. The notification text is lowercased before the check, so the case of the
        // name does not matter.
        String lastMonth = LocalDate.now().minusMonths(1).getMonth().getDisplayName(TextStyle.FULL_STANDALONE, new Locale("sv"));
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).toLowerCase().contains(lastMonth));
        // A tap on the reminder opens the income screen through EXTRA_OPEN_INCOME.
        assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getBooleanExtra(MainMenuActivity.EXTRA_OPEN_INCOME, false));
        // The reminder arms the next one.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void startBootAndDateChangeArmTheAlarmForNoonOnTheFirstOfNextMonth() {
        // withDayOfMonth(1) comes before plusMonths, so a date on the 31st cannot overflow. Any
        // day of a month gives noon on the 1st of the next month in the default zone, and December
        // rolls over to January.
        long noon = LocalDate.now().withDayOfMonth(1).plusMonths(1).atTime(12, 0)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // null checks the alarm armed at app start. Each broadcast after it must arm a fresh
        // alarm, since the previous one was already taken off the list.
        for (String action : new String[] {null, Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_DATE_CHANGED}) {
            if (action != null) {
                app.sendBroadcast(new Intent(action));
                shadowOf(Looper.getMainLooper()).idle();
            }
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            // The scheduler sets the seconds, not the milliseconds.
            assertEquals(noon / 1000, alarm.triggerAtTime / 1000);
            // Each trigger arms exactly one alarm, so nothing remains once it is taken.
            assertEquals(0, alarms.getScheduledAlarms().size());
        }
    }
}
