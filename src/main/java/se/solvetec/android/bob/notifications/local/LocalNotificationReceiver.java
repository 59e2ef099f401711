/*
 * Broadcast receiver that, for each broadcast it gets, logs it and has a new IncomeReportNotifier
 * post the income reminder, which also calls the monthly scheduler again.
 */
package se.solvetec.android.bob.notifications.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LocalNotificationReceiver extends BroadcastReceiver {

	private static final String logTag = LocalNotificationReceiver.class
			.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
         Log.i(logTag, "Received local notification");
         new IncomeReportNotifier(context).showIncomeNotification();
	}
}
