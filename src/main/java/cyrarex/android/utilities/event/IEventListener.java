package cyrarex.android.utilities.event;

/**
 * A listener run by EventHandler: listeners run in descending priority, each only when it hits the
 * args; after running it may ask to be removed or to stop the remaining listeners.
 */
public interface IEventListener<TSender, TArgs extends EventArgs> {

	int getPriority();

	boolean requiresRemove();

	boolean requiresInterrupt();

	boolean hits(TArgs args);

	void onEvent(TSender sender, TArgs args);
}
