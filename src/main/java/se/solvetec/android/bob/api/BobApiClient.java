/*
 * Static entry points for the server API. Each call builds a fresh RestAdapter pointed at the
 * configured endpoint, using the shared timeout client, the custom error handler,
 * underscore-naming Gson and full logging, and then runs the request synchronously. Notice fetches
 * come back wrapped in a Result holding either the value or the error.
 */
package se.solvetec.android.bob.api;

import retrofit.RestAdapter;

import android.content.Context;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.List;

import se.solvetec.android.bob.models.Device;
import se.solvetec.android.bob.models.Notice;
import se.solvetec.android.bob.util.AppSettings;

public class BobApiClient {

    public static Result<List<Notice>> fetchNotices(Context context) {
        return execute(context, new NoticesRequest());
    }

    private static <T> Result<T> execute(Context context, ApiCall<T> apiCall) {
        RestAdapter restAdapter = buildRestAdapter(context);
        BobApi bobApi = restAdapter.create(BobApi.class);
        T value = null;
        try {
            value = apiCall.call(bobApi);
        } catch (Throwable throwable) {
            // An UndeclaredThrowableException is unwrapped, so the Result holds the underlying
            // cause.
            if (throwable instanceof UndeclaredThrowableException) {
                throwable = ((UndeclaredThrowableException)throwable).getUndeclaredThrowable();
            }
            return new Result<T>(throwable);
        }
        return new Result<T>(value);
    }

    /**
     * Returns true only when the server echoes back a device with the same regToken; any thrown
     * error, including one from a null response, yields false.
     */
    public static boolean isDeviceRegistered(Context context, Device device) {
        RestAdapter restAdapter = buildRestAdapter(context);
        BobApi bobApi = restAdapter.create(BobApi.class);
        Device returnedDevice = null;
        boolean equals = false;
        try {
            returnedDevice = bobApi.registerDevice(device);
            equals = returnedDevice.regToken.equals(device.regToken);
        } catch(Throwable e) {
        }
        return equals;
    }

    private static RestAdapter buildRestAdapter(Context context) {
        return new RestAdapter.Builder()
                .setEndpoint(AppSettings.getEndpoint(context))
                .setClient(TimeoutHttpClient.getInstance(context))
                .setErrorHandler(new ErrorHandler())
                .setConverter(new GsonConverter(context))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new RetrofitLogger())
                .build();
    }
}
