package cyrarex.android.utilities.event;

/**
 * Runs only for args whose value actually changed. With runOnce the listener is removed after the
 * first change it handled.
 */
public abstract class ChangingEventListenerBase<TSender, TObject, TArgs extends ChangingEventArgs<TObject>>
		extends EventListenerBase<TSender, TArgs> {

	private final boolean runOnce;

	protected ChangingEventListenerBase(boolean runOnce) {
		this.runOnce = runOnce;
	}

	@Override
	public boolean hits(TArgs args) {
		boolean hit = args != null && args.actuallyChanged();
		if (hit && runOnce) {
			setRequiresRemove(true);
		}
		return hit;
	}
}
