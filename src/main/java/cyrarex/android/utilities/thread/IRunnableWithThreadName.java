package cyrarex.android.utilities.thread;

/**
 * A runnable that names the thread ThreadPerTaskExecutor starts for it; null leaves the choice to
 * the executor.
 */
public interface IRunnableWithThreadName extends Runnable {
	String getNewThreadName();
}
