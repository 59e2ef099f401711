/*
 * Broadcast receiver that, for every broadcast it gets, logs the call and asks
 * MonthlyNotificationScheduler to schedule the monthly notification again; it keeps no state of
 * its own.
 */
package se.solvetec.android.bob.notifications.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import se.solvetec.android.bob.util.MonthlyNotificationScheduler;

public class DateChangedReceiver extends BroadcastReceiver {

	private static final String logTag = DateChangedReceiver.class
			.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(logTag, "onReceive()");
		MonthlyNotificationScheduler.scheduleMonthlyNotification(context);
	}

}
