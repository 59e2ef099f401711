/*
 * Builds and posts the reminder notification that asks the user to report income for the previous
 * month, then calls the monthly scheduler again. The constructor fetches the NotificationManager
 * once from the given context. showIncomeNotification combines a builder from NotificationFactory,
 * a PendingIntent that opens MainMenuActivity with EXTRA_OPEN_INCOME set, and a month name
 * resolved through MonthNames.
 */
package se.solvetec.android.bob.notifications.local;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.ui.MainMenuActivity;
import se.solvetec.android.bob.util.MonthNames;
import se.solvetec.android.bob.util.MonthlyNotificationScheduler;
import se.solvetec.android.bob.util.NotificationFactory;

public class IncomeReportNotifier {

	private static final String logTag = IncomeReportNotifier.class
			.getSimpleName();
	private Context context;
	private final NotificationManager notificationManager;

	public IncomeReportNotifier(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public boolean showIncomeNotification() {
		Log.i(logTag, "handle()");

		NotificationCompat.Builder builder = NotificationFactory
				.createNotification(context);

		Intent notificationIntent = new Intent(context, MainMenuActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.putExtra(MainMenuActivity.EXTRA_OPEN_INCOME, true);
		// Request code 1 with FLAG_UPDATE_CURRENT means a repeat call replaces the extras of an
		// existing matching PendingIntent instead of creating a second one.
		PendingIntent intent = PendingIntent.getActivity(context, 1,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Calendar instance = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so subtracting one gives the previous month; for example
		// March (2) gives February (1), and in January 0 - 1 = -1 is wrapped to DECEMBER (11).
		int lastMonthDigit = instance.get(Calendar.MONTH) - 1;
		if (lastMonthDigit < 0) {
			lastMonthDigit = Calendar.DECEMBER;
		}

		String lastMonth = context.getString(MonthNames
				.getMonthNameRes(lastMonthDigit));
		String incomeReminder = String.format(
				context.getString(R.string.time_to_report_income), lastMonth);
		builder.setContentIntent(intent)
				.setTicker(incomeReminder)
				.setContentTitle(context.getResources().getString(R.string.app_name))
				.setContentText(incomeReminder)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(incomeReminder));

		// The fixed id 2000 makes each new reminder replace one that is still showing.
		notificationManager.notify(2000, builder.build());

		MonthlyNotificationScheduler.scheduleMonthlyNotification(context);
		// Always returns true; there is no failure path in this method.
		return true;
	}
}
