package se.solvetec.android.bob.api;

import retrofit.client.UrlConnectionClient;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Process-wide HTTP client that opens connections through the helper with connect and read
 * timeouts.
 */
public class TimeoutHttpClient extends UrlConnectionClient {
    private final OkHttpClient helper;
    private static TimeoutHttpClient instance;

    private TimeoutHttpClient(Context context, OkHttpClient helper) {
        this.helper = helper;
        this.context = context;
    }

    /**
     * Not synchronized, so concurrent first calls may build two instances. Only the first context
     * passed is ever kept.
     */
    public static TimeoutHttpClient getInstance(Context context) {
        if (instance == null) {
            OkHttpClient helper = new OkHttpClient();
            instance = new TimeoutHttpClient(context, helper);
        }
        return instance;
    }

    @Override
    protected HttpURLConnection openConnection(retrofit.client.Request request) throws IOException {
        URL url = new URL(request.getUrl());
        HttpURLConnection connection = helper.open(url);
        // A silent server or a stalled network fails the call after these instead of blocking the
        // calling thread.
        connection.setConnectTimeout(15 * 1000);
        connection.setReadTimeout(20 * 1000);
        return connection;
    }

    private Context context;
}
