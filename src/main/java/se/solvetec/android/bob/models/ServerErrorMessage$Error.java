package se.solvetec.android.bob.models;

/**
 * The private constructor means instances come only from reflective mapping, not from code.
 */
class ServerErrorMessage$Error {
	final ServerErrorMessage serverErrorMessage;
	String message;
	String type;

	private ServerErrorMessage$Error(ServerErrorMessage serverErrorMessage) {
		this.serverErrorMessage = serverErrorMessage;
	}
}
