package cyrarex.android.widget;

import android.view.View;

import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.EventListenerRegister;

/**
 * A view that grows while content is pulled past an edge and shrinks back when released (the head
 * or tail of a pull-to-refresh).
 */
public interface IShrinkingView {

	EventListenerRegister<View, EventArgs, EventListenerBase<View, EventArgs>> forShrinkingStarted();

	EventListenerRegister<View, EventArgs, EventListenerBase<View, EventArgs>> forShrinkingStopped();

	/**
	 * Prepares for a new pull; false when the view is still busy and cannot take one.
	 */
	boolean reset();

	void updateScrollingOffset(int offset);

	boolean isInShrinking();

	void release();
}
