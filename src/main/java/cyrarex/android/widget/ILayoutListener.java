package cyrarex.android.widget;

import android.view.View;

import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.EventListenerRegister;

/**
 * A view that tells listeners when it requests layout.
 */
public interface ILayoutListener {
	EventListenerRegister<View, EventArgs, EventListenerBase<View, EventArgs>> forLayoutRequested();
}
