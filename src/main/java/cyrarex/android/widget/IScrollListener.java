package cyrarex.android.widget;

import android.view.View;

import cyrarex.android.utilities.event.CancellableEventArgs;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.EventListenerRegister;

/**
 * A scrolling view that reports its scroll gestures and can hold one edge of its content in place
 * (freeze its size toward a direction) while something else, such as a pull-to-refresh header,
 * takes up the movement.
 */
public interface IScrollListener {

	/**
	 * The edge kept fixed while the size is frozen: UPPER keeps the end, LOWER the start.
	 */
	enum FrozenMarinDirection {
		UPPER,
		LOWER
	}

	EventListenerRegister<View, CancellableEventArgs, EventListenerBase<View, CancellableEventArgs>> forStartingScroll();

	EventListenerRegister<View, ScrollingEventArgs, EventListenerBase<View, ScrollingEventArgs>> forScrolling();

	EventListenerRegister<View, CancellableEventArgs, EventListenerBase<View, CancellableEventArgs>> forStartingFling();

	EventListenerRegister<View, EventArgs, EventListenerBase<View, EventArgs>> forScrollFinished();

	void freezeSize(FrozenMarinDirection direction);

	void unfreezeSize();

	boolean isSizeFrozen();

	FrozenMarinDirection getFrozenMarinDirection();
}
