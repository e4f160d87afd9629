/*
 * Unchecked exception that carries another Throwable as its cause.
 */
package cyrarex.android.utilities.misc;

public class WrappedException extends RuntimeException {

    private static final long serialVersionUID = -8082649791052330553L;

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
