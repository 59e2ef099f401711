/*
 * Sends Retrofit's log lines to the Android debug log under the tag Retrofit.
 */
package se.solvetec.android.bob.api;

import retrofit.RestAdapter;

import android.util.Log;

final class RetrofitLogger implements RestAdapter.Log {
    @Override
    public void log(String s) {
        Log.d("Retrofit", s);
    }
}
