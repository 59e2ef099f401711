/*
 * Sets one wake-up alarm for noon on the first day of next month, in the default time zone, and
 * the alarm broadcasts to LocalNotificationReceiver. The intent and request code 0 are the same on
 * every call, so scheduling again replaces the pending alarm rather than adding a second one.
 */
package se.solvetec.android.bob.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import se.solvetec.android.bob.notifications.local.LocalNotificationReceiver;

public class MonthlyNotificationScheduler {
  public static void scheduleMonthlyNotification(Context context) {
    Calendar calendar = Calendar.getInstance();

    // Noon on the first day of the next month
    int targetMonth = calendar.get(Calendar.MONTH) + 1;
    // Example: in December, 11 + 1 = 12 is past DECEMBER, so the month wraps to January and the
    // year is increased, which gives noon on 1 January of the next year.
    if (targetMonth > Calendar.DECEMBER) {
      targetMonth = Calendar.JANUARY;
    }
    if (targetMonth == Calendar.JANUARY) {
      calendar.add(Calendar.YEAR, 1);
    }
    calendar.set(Calendar.MONTH, targetMonth);
    calendar.set(Calendar.DATE, 1);
    calendar.set(Calendar.HOUR_OF_DAY, 12);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);

    Intent intent = new Intent(context, LocalNotificationReceiver.class);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
  }
}
