package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.event.CancellableEventArgs;
import cyrarex.android.utilities.event.EventListenerBase;

/**
 * Listener for activity events a listener may cancel, such as finishing.
 */
public abstract class ActivityCancellableEventListenerBase extends EventListenerBase<IActivityExtender, CancellableEventArgs> {
}
