package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.event.EventListenerBase;

/**
 * Listener for key events dispatched to an activity.
 */
public abstract class ActivityDispatchKeyEventListenerBase extends EventListenerBase<IActivityExtender, ActivityDispatchKeyEventArgs> {
}
