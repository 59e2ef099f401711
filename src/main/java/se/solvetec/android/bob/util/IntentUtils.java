package se.solvetec.android.bob.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Convenient methods operating on Intents.
 */
public class IntentUtils {

	/**
	 * Checks if an intent is resolvable.
	 * @param intent The intent to check.
	 * @param context A context to operate on.
	 * @return True if the intent is resolvable, false otherwise.
	 */
	public static boolean isIntentResolvable(Intent intent, Context context)  {
    	PackageManager packageManager = context.getPackageManager();
    	List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
    	// True when at least one activity can handle the intent, so starting it will not fail for
    	// lack of a handler.
    	return (activities.size() > 0);
    }
	
}
