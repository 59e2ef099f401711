/*
 * Reschedules the monthly notification each time this receiver gets a broadcast, whatever its
 * action, since the intent is never read.
 */
package se.solvetec.android.bob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import se.solvetec.android.bob.util.MonthlyNotificationScheduler;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MonthlyNotificationScheduler.scheduleMonthlyNotification(context);
	}
}
