package cyrarex.android.utilities.misc;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Hands out one looper for its whole life: its own looper thread, started on first use under the
 * given name, or the main looper for uiLooperProvider.
 */
public class ImmutableLooperProvider {

	/**
	 * Always the main (UI) looper.
	 */
	public static final ImmutableLooperProvider uiLooperProvider = new ImmutableLooperProvider(null, true);

	private final String name;
	private final boolean mainLooper;
	private volatile Looper looper;
	private volatile Handler handler;

	public ImmutableLooperProvider(String name) {
		this(name, false);
	}

	private ImmutableLooperProvider(String name, boolean mainLooper) {
		this.name = name;
		this.mainLooper = mainLooper;
	}

	public final Looper getImmutableLooper() {
		if (mainLooper) {
			return Looper.getMainLooper();
		}

		if (looper == null) {
			synchronized (this) {
				if (looper == null) {
					HandlerThread thread = new HandlerThread(name);
					thread.start();
					// getLooper blocks until the thread has prepared its looper.
					looper = thread.getLooper();
				}
			}
		}

		return looper;
	}

	/**
	 * A handler bound to the looper, created once.
	 */
	public final Handler getHandler() {
		if (handler == null) {
			synchronized (this) {
				if (handler == null) {
					handler = new Handler(getImmutableLooper());
				}
			}
		}

		return handler;
	}
}
