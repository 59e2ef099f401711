package se.solvetec.android.bob.api;

import a.b.j;

import android.content.Context;

import com.b.a.p;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Process-wide HTTP client that opens connections through the helper with no timeouts.
 */
public class TimeoutHttpClient extends j {
    private final p helper;
    private static TimeoutHttpClient instance;

    private TimeoutHttpClient(Context context, p helper) {
        this.helper = helper;
        this.context = context;
    }

    /**
     * Not synchronized, so concurrent first calls may build two instances. Only the first context
     * passed is ever kept.
     */
    public static TimeoutHttpClient getInstance(Context context) {
        if (instance == null) {
            p helper = new p();
            instance = new TimeoutHttpClient(context, helper);
        }
        return instance;
    }

    @Override
    protected HttpURLConnection b(a.b.h request) throws IOException {
        URL url = new URL(request.b());
        HttpURLConnection connection = helper.a(url);
        // Zero means wait forever, so a silent server blocks the calling thread until the
        // connection drops.
        connection.setConnectTimeout(0);
        connection.setReadTimeout(0);
        return connection;
    }

    private Context context;
}
