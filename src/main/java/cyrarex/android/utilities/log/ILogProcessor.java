package cyrarex.android.utilities.log;

/**
 * Takes log entries and writes them somewhere; recycle releases what it holds.
 */
public interface ILogProcessor {
	void log(LogEntry entry);

	void recycle();
}
