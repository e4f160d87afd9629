package cyrarex.android.utilities.misc;

/**
 * Gives the current token; a runnable built under an older token is stale (see TokenRunnableBase).
 */
public interface ITokenProvider {
	Object getToken();
}
