package cyrarex.android.utilities.dispose;

/**
 * An object that holds resources until recycle is called.
 */
public interface IDisposable {
	void recycle();
}
