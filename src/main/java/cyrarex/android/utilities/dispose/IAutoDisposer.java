package cyrarex.android.utilities.dispose;

/**
 * Registered in an AutoDisposeHub; releases what it holds for a host when that host goes away.
 */
public interface IAutoDisposer {

	/**
	 * Releases what belongs to host (everything when host is null).
	 * @return how many items were released.
	 */
	int dispose(IAutoDisposeHost host);
}
