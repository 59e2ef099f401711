package se.solvetec.android.bob.models;

/**
 * Filled from a server error body; both getters throw if the body had no error object.
 */
public class ServerErrorMessage {

	@SuppressWarnings("UnusedDeclaration")
	private Error error;

	/**
	 * Instances come only from reflective mapping, not from code.
	 */
	private static class Error {
		String message;
		String type;
	}

	public String getMessage() {
		return error.message;
	}

	public String getType() {
		return error.type;
	}
}
