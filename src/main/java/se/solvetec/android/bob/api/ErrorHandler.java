/*
 * Turns every Retrofit failure into a RuntimeException carrying only the failure message. For
 * non-network responses outside 2xx, it first tries to parse the body as a ServerErrorMessage,
 * printing any parse failure.
 */
package se.solvetec.android.bob.api;

import retrofit.RetrofitError;

import se.solvetec.android.bob.models.ServerErrorMessage;

class ErrorHandler implements retrofit.ErrorHandler {
    @Override
    public Throwable handleError(RetrofitError cause) {
        if (!cause.isNetworkError()) {
            retrofit.client.Response response = cause.getResponse();
            if (response != null) {
                // Statuses below 200 or from 300 up count as errors; for example, 404 or 500.
                boolean isError = (response.getStatus() >= 300 || response.getStatus() < 200);
                if (isError) {
                    try {
                        ServerErrorMessage errorMessage = (ServerErrorMessage) cause.getBodyAs(ServerErrorMessage.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return new RuntimeException(cause.getMessage());
    }
}
