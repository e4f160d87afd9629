package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerBase;

/**
 * Listener for plain activity lifecycle events (start, resume, pause, stop, destroy...).
 */
public abstract class ActivityCommonEventListenerBase extends EventListenerBase<IActivityExtender, EventArgs> {
}
