package cyrarex.android.activities.extenders;

import android.os.Bundle;

import cyrarex.android.utilities.event.StateEventArgs;
import cyrarex.android.utilities.event.EventListenerBase;

/**
 * Listener for activity events carrying a bundle (pre-create, layout, instance state).
 */
public abstract class ActivityBundleEventListenerBase extends EventListenerBase<IActivityExtender, StateEventArgs<Bundle>> {
}
