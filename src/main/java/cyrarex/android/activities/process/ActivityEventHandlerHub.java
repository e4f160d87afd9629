/*
 * Fires the activity's lifecycle, layout and configuration events through the base event hub,
 * using the string keys defined here. The sender passed to listeners is the activity extender
 * itself, and handlers use the main-looper provider. Layout creation goes from the pre-apply event
 * to the processor's applyLayout and then to the post-apply event. Configuration changes are
 * cached in the processor before listeners are told.
 */
package cyrarex.android.activities.process;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import cyrarex.android.activities.extenders.ContextMenuBuildEventArgs;
import cyrarex.android.activities.extenders.ContextMenuItemBuilderListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityExtenderWithPatternLayout;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.utilities.event.ChangingEventArgs;
import cyrarex.android.utilities.event.EventHandler;
import cyrarex.android.utilities.event.EventHandlerHub;
import cyrarex.android.utilities.event.StateEventArgs;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

class ActivityEventHandlerHub<TPatternLayout extends IPatternLayoutInfo> extends EventHandlerHub<IActivityExtender> {

	private final ActivityProcessor<TPatternLayout> processor;
	private final IActivityExtenderWithPatternLayout<TPatternLayout> activity;

	/**
	 * Each key names one event channel. Registering and firing must use the same string.
	 */
	public final static String EVENT_KEY_PRE_CREATE = "preCreate";
	public final static String EVENT_KEY_PRE_APPLY_LAYOUT = "preApplyLayout";
	public final static String EVENT_KEY_POST_APPLY_LAYOUT = "postApplyLayout";
	public final static String EVENT_KEY_PRE_RENDER = "preRender";
	public final static String EVENT_KEY_RENDER_COMPLETED = "renderCompleted";
	public final static String EVENT_KEY_SAVE_INSTANCE_STATE = "saveInstanceState";
	public final static String EVENT_KEY_RESTORE_INSTANCE_STATE = "restoreInstanceState";
	public final static String EVENT_KEY_START = "start";
	public final static String EVENT_KEY_RESTART = "restart";
	public final static String EVENT_KEY_DESTROY = "destroy";
	public final static String EVENT_KEY_RESUME = "resume";
	public final static String EVENT_KEY_PAUSE = "pause";
	public final static String EVENT_KEY_STOP = "stop";
	public final static String EVENT_KEY_FINISH = "finish";
	public final static String EVENT_KEY_DIALOG_BEHAVIOR = "dialogBehavior";
	public final static String EVENT_KEY_ACTIVITY_RESULT = "activityResult";

	public final static String EVENT_KEY_BUILD_MENU = "buildMenu";
	public final static String EVENT_KEY_BUILD_CONTEXT_MENU = "buildContextMenu";
	public final static String EVENT_KEY_DISPATCH_KEY = "dispatchKey";
	public final static String EVENT_KEY_CONFIGURATION_CHANGED = "configurationChanged";

	public ActivityEventHandlerHub(
			IActivityExtenderWithPatternLayout<TPatternLayout> activity,
			ActivityProcessor<TPatternLayout> processor) {
		// The activity is passed as both constructor arguments of the base hub.
		super(activity, activity, EventHandler.mainLooperProvider);
		this.activity = activity;
		this.processor = processor;
	}

	// context menu builders are told apart by target and identifier
	@SuppressWarnings("unchecked")
	@Override
	protected EventHandler<IActivityExtender, ContextMenuBuildEventArgs, ContextMenuItemBuilderListenerBase> createEventHandler(Object sender, String eventKey) {
		// Only the context-menu key gets a handler that uses IdentifierComparator. Every other key
		// uses the base handler.
		return TextUtils.equals(eventKey, EVENT_KEY_BUILD_CONTEXT_MENU) ?
				new EventHandler<IActivityExtender, ContextMenuBuildEventArgs, ContextMenuItemBuilderListenerBase>(sender, eventKey, getDefaultLooperProvider(),
				new ContextMenuItemBuilderListenerBase.IdentifierComparator()) :
			super.createEventHandler(sender, eventKey);
	}

	public void fireCreating(Bundle savedInstanceState) {
		// Each step checks isFinishing again. If a pre-apply listener finishes the activity,
		// applyLayout still runs but the post-apply event is skipped.
		if (!activity.getActivity().isFinishing()) {
			firePreApplyLayout(savedInstanceState);
			processor.applyLayout();
			firePostApplyLayout(savedInstanceState);
		}
	}

	public void firePreApplyLayout(Bundle savedInstanceState) {
		if (!activity.getActivity().isFinishing()) {
			fireEvent(ActivityEventHandlerHub.EVENT_KEY_PRE_APPLY_LAYOUT, new StateEventArgs<Bundle>(savedInstanceState));
		}
	}

	public void firePostApplyLayout(Bundle savedInstanceState) {
		if (!activity.getActivity().isFinishing()) {
			fireEvent(EVENT_KEY_POST_APPLY_LAYOUT, new StateEventArgs<Bundle>(savedInstanceState));
		}
	}

	public void fireConfigurationChanged(Configuration newConfig) {
		// The old value must be read before the update. For example, going from portrait to
		// landscape, the args carry the portrait config as old and the landscape one as new.
		Configuration oldConfig = processor.getCachedConfiguration();
		processor.updateCachedConfiguration(newConfig);

		LogStub.log(new LogEntry(100, activity,
				"Configuration changed from \"%s\" to \"%s\" in task %d.", oldConfig, newConfig, activity.getActivity().getTaskId()));

		fireEvent(EVENT_KEY_CONFIGURATION_CHANGED, new ChangingEventArgs<Configuration>(oldConfig, newConfig));
	}
}
