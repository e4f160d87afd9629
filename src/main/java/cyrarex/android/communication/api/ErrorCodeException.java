package cyrarex.android.communication.api;

/**
 * A failure reported by the other side with an error code (an HTTP status of 400 and above, or a
 * service's own code) and its message.
 */
public class ErrorCodeException extends Exception {

	private static final long serialVersionUID = -3254118625706524375L;

	private final int errorCode;

	public ErrorCodeException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public final int getErrorCode() {
		return errorCode;
	}
}
