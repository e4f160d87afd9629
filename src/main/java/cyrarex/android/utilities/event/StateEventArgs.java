package cyrarex.android.utilities.event;

/**
 * Event args carrying one state object.
 */
public class StateEventArgs<TState> extends EventArgs {

	private final TState state;

	public StateEventArgs(TState state) {
		this.state = state;
	}

	public final TState getState() {
		return state;
	}
}
