package se.solvetec.android.bob.api;

import a.ay;
import a.e_2;

import se.solvetec.android.bob.models.ServerErrorMessage;

/**
 * Always returns a RuntimeException built from the cause's message, whatever the response status.
 */
class ErrorHandler implements e_2 {
    @Override
    public Throwable a(ay cause) {
        if (!cause.b()) {
            a.b.i response = cause.a();
            if (response != null) {
                // Any status outside 200 to 299 counts as an error.
                boolean isError = (response.a() >= 300 || response.a() < 200);
                if (isError) {
                    try {
                        ServerErrorMessage errorMessage = (ServerErrorMessage) cause.a(ServerErrorMessage.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return new RuntimeException(cause.getMessage());
    }
}
