package cyrarex.android.utilities.misc;

/**
 * A callback taking one argument.
 */
public interface Action1<T> {
	void run(T value);
}
