/*
 * Declares a checked throwable type that adds no data beyond Throwable's own.
 */
package se.solvetec.android.bob.models.error;

public class NoInternetError extends Throwable
{
    private static final long serialVersionUID = 8607460844139845963L;
}
