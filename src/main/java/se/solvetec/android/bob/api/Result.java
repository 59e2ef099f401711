/*
 * Holds either a value or an error from an API call; hasError checks only the error, so a null
 * value still counts as success.
 */
package se.solvetec.android.bob.api;

public class Result<T> {
    private T value;
    private Throwable error;

    public Result(T value) {
        this(value, null);
    }

    private Result(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public Result(Throwable error) {
        this(null, error);
    }

    public boolean hasError() {
        return error != null;
    }

    public T getValue() {
        return value;
    }

    public Throwable getError() {
        return error;
    }
}
