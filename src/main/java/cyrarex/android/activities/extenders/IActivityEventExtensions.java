/*
 * Exposes each activity lifecycle point as an EventListenerRegister, typed by its args and
 * listener base, so code adds listeners instead of overriding callbacks. The pre-create, layout
 * and instance-state points pass a Bundle as state. Restart through destroy pass plain EventArgs.
 * Finishing passes cancellable args, key dispatch passes a Boolean consumed that a listener may
 * set, and configuration changes pass ChangingEventArgs of Configuration.
 */
package cyrarex.android.activities.extenders;

import android.content.res.Configuration;
import android.os.Bundle;

import cyrarex.android.utilities.event.CancellableEventArgs;
import cyrarex.android.utilities.event.ChangingEventArgs;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * The activity's lifecycle events, to which listeners are added instead of overriding callbacks.
 */
public interface IActivityEventExtensions {

	EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forPreCreate();

	/**
	 * The pre- and post-layout points surround the layout step and use the same Bundle args.
	 */
	EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forPreApplyLayout();

	EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forPostApplyLayout();

	EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forRestart();

	EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forStart();

	EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forResume();

	EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forPause();

	EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forStop();

	EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forDestroy();

	/**
	 * Listeners receive CancellableEventArgs, so they can cancel finishing.
	 */
	EventListenerRegister<IActivityExtender, CancellableEventArgs, ActivityCancellableEventListenerBase> forFinish();

	/**
	 * A listener may set consumed on the args; it starts as null.
	 */
	EventListenerRegister<IActivityExtender, ActivityDispatchKeyEventArgs, ActivityDispatchKeyEventListenerBase> forDispatchKeyEvent();

	EventListenerRegister<IActivityExtender, ChangingEventArgs<Configuration>, ActivityConfigurationChangedEventListenerBase> forConfigurationChanged();

	/**
	 * Save and restore share the Bundle-state args type with pre-create.
	 */
	EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forSaveInstanceState();

	EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forRestoreInstanceState();
}
