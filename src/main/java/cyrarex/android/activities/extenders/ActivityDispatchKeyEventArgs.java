package cyrarex.android.activities.extenders;

import android.view.KeyEvent;

import cyrarex.android.utilities.event.EventArgs;

/**
 * A key event dispatched to an activity. consumed stays null unless a listener decides, in which
 * case the activity returns that decision instead of dispatching the key itself.
 */
public class ActivityDispatchKeyEventArgs extends EventArgs {

	private final KeyEvent event;
	private Boolean consumed;

	public ActivityDispatchKeyEventArgs(KeyEvent event) {
		this.event = event;
	}

	public final KeyEvent getEvent() {
		return event;
	}

	public final Boolean isConsumed() {
		return consumed;
	}

	public final void setConsumed(Boolean consumed) {
		this.consumed = consumed;
	}
}
