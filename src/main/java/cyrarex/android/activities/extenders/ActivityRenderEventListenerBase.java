package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.event.EventListenerBase;

/**
 * Listener for the pre-render and render-completed events of an activity.
 */
public abstract class ActivityRenderEventListenerBase extends EventListenerBase<IActivityExtender, ActivityRenderEventArgs> {
}
