package cyrarex.android.activities.extenders;

import android.content.res.Configuration;

import cyrarex.android.utilities.event.ChangingEventArgs;
import cyrarex.android.utilities.event.EventListenerBase;

/**
 * Listener for configuration changes of an activity (old and new configuration).
 */
public abstract class ActivityConfigurationChangedEventListenerBase extends EventListenerBase<IActivityExtender, ChangingEventArgs<Configuration>> {
}
