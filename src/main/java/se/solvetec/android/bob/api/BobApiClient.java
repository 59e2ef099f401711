package se.solvetec.android.bob.api;

import a.am;
import a.ao;
import a.as;

import android.content.Context;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.List;

import se.solvetec.android.bob.models.Device;
import se.solvetec.android.bob.models.Notice;

/**
 * Static entry points for the remote API; each call builds a fresh adapter.
 */
public class BobApiClient {

    public static Result<List<Notice>> fetchNotices(Context context) {
        return execute(context, new NoticesRequest());
    }

    /**
     * Never throws. Any failure, including errors, is returned as a Result carrying the error.
     */
    private static <T> Result<T> execute(Context context, ApiCall<T> apiCall) {
        am restAdapter = buildRestAdapter(context);
        BobApi bobApi = restAdapter.a(BobApi.class);
        T value = null;
        try {
            value = apiCall.call(bobApi);
        } catch (Throwable throwable) {
            // Checked exceptions thrown through the proxy arrive wrapped, so the wrapper is
            // removed to expose the real cause.
            if (throwable instanceof UndeclaredThrowableException) {
                throwable = ((UndeclaredThrowableException)throwable).getUndeclaredThrowable();
            }
            return new Result<T>(throwable);
        }
        return new Result<T>(value);
    }

    /**
     * Returns true only if registration succeeds and the server echoes the same regToken. Any
     * failure, including a null reply, yields false.
     */
    public static boolean isDeviceRegistered(Context context, Device device) {
        am restAdapter = buildRestAdapter(context);
        BobApi bobApi = restAdapter.a(BobApi.class);
        Device returnedDevice = null;
        boolean equals = false;
        try {
            returnedDevice = bobApi.registerDevice(device);
            equals = returnedDevice.regToken.equals(device.regToken);
        } catch(Throwable e) {
        }
        return equals;
    }

    /**
     * Full logging writes complete request and response traffic to the debug log through
     * RetrofitLogger.
     */
    private static am buildRestAdapter(Context context) {
        return new ao()
                .a("https://api.example")
                .a(TimeoutHttpClient.getInstance(context))
                .a(new ErrorHandler())
                .a(new GsonConverter(context))
                .a(as.FULL)
                .a(new RetrofitLogger())
                .a();
    }
}
