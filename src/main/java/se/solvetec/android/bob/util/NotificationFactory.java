package se.solvetec.android.bob.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import se.solvetec.android.bob.R;

/**
 * Convenient methods regarding notifications.
 */
public class NotificationFactory {

	/**
	 * Creates a basic notification builder.
	 * @param ctx The context to operate on.
	 * @return The created notification builder.
	 */
    public static NotificationCompat.Builder createNotification(Context ctx) {
        // The icon drawable is used both for the small icon and, decoded as a bitmap, for the
        // large one.
        return new NotificationCompat.Builder(ctx)
		        .setAutoCancel(true)
		        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
		        .setSmallIcon(R.drawable.ic_not_house)
		        .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_not_house));
    }

	/**
	 * Creates a content URI.
	 * @param cls The class to use.
	 * @return The content URI.
	 */
    public static String getContentUri(Class<?> cls) {
    	return "content://" + cls.getSimpleName();
    }

	/**
	 * Creates a content URI with path.
	 * @param cls The class to use.
	 * @param path The path to use.
	 * @return A content URI.
	 */
    public static String getContentUriWithPath(Class<?> cls, String path) {
    	// A null or empty path gives the plain URI with no trailing slash.
    	if (path == null || !(path.length() > 0))  {
    		return getContentUri(cls);
    	}
    	else {
	    	return "content://" + cls.getSimpleName() + "/" + path;
    	}
    }



}
