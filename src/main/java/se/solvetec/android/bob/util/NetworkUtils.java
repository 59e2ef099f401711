package se.solvetec.android.bob.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Convenient methods about the network state.
 */
public class NetworkUtils {

	/**
	 * Checks if there is a connected network.
	 * @param context A context to operate on.
	 * @return True if a network is connected, false otherwise.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which counts as offline. A network that is still
		// connecting also counts as offline.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

}
