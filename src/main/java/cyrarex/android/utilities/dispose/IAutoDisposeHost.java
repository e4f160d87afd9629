/*
 * Defines a host disposal callback. The simple implementation passes itself to
 * AutoDisposeHub.disposeAll and ignores viaTimer.
 */
package cyrarex.android.utilities.dispose;

public interface IAutoDisposeHost {

	void disposeHost(boolean viaTimer);

	class SimpleImplementation implements IAutoDisposeHost {

		@Override
		public void disposeHost(boolean viaTimer) {
			AutoDisposeHub.disposeAll(this);
		}

	}

}
