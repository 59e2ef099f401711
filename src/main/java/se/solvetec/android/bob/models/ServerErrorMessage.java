package se.solvetec.android.bob.models;

/**
 * Filled from a server error body; both getters throw if the body had no error object.
 */
public class ServerErrorMessage {

	@SuppressWarnings("UnusedDeclaration")
	private ServerErrorMessage$Error error;

	public String getMessage() {
		return error.message;
	}

	public String getType() {
		return error.type;
	}
}
