package cyrarex.android.utilities.misc;

/**
 * A callback without arguments.
 */
public interface Action0 {
	void run();
}
