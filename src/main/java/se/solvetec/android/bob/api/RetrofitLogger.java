package se.solvetec.android.bob.api;

import a.aq;

import android.util.Log;

/**
 * Sends adapter log lines to the Android debug log under the tag "Retrofit".
 */
final class RetrofitLogger implements aq {
    @Override
    public void a(String s) {
        Log.d("Retrofit", s);
    }
}
