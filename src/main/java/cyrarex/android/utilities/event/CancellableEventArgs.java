package cyrarex.android.utilities.event;

/**
 * Event args a listener can mark cancelled; the firing side then skips the action.
 */
public class CancellableEventArgs extends EventArgs {

	private volatile boolean cancelled;

	public final boolean isCancelled() {
		return cancelled;
	}

	public final void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
