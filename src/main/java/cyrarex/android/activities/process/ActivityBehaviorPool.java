/*
 * Connects an activity's dialog, activity-result, options-menu and context-menu callbacks to
 * listeners kept in the shared event hub. Each register or deregister method adds or removes a
 * listener under one event key, and each fire or handle method wraps its inputs in args and fires
 * that key. Options-menu changes set a flag, and the next prepare call uses it to clear and
 * rebuild the menu. Menu work synchronizes on the pool.
 */
package cyrarex.android.activities.process;

import android.app.Dialog;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

import cyrarex.android.activities.extenders.ActivityResultHandlerArgs;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.ContextMenuBuildEventArgs;
import cyrarex.android.activities.extenders.ContextMenuItemBuilderListenerBase;
import cyrarex.android.activities.extenders.DialogBehaviorArgs;
import cyrarex.android.activities.extenders.DialogBehaviorListenerBase;
import cyrarex.android.activities.extenders.IActivityExtenderWithPatternLayout;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.activities.extenders.MenuItemBuilderListenerBase;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.StateEventArgs;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public class ActivityBehaviorPool<TPatternLayout extends IPatternLayoutInfo> {
	private final IActivityExtenderWithPatternLayout<TPatternLayout> activity;

	private final ActivityEventHandlerHub<TPatternLayout> eventHub;

	public ActivityBehaviorPool(IActivityExtenderWithPatternLayout<TPatternLayout> activity, ActivityEventHandlerHub<TPatternLayout> eventHub) {
		this.activity = activity;
		this.eventHub = eventHub;
	}

	public void registerDialogBehavior(IAutoDisposeHost disposeHost, DialogBehaviorListenerBase dialogBehavior) {
		// Drops any dialog the activity still holds under this id first, so the next showing
		// builds it again with the new listener.
		activity.getActivity().removeDialog(dialogBehavior.getDialogId());
		eventHub.addListenerToEvent(ActivityEventHandlerHub.EVENT_KEY_DIALOG_BEHAVIOR, disposeHost, dialogBehavior);
	}

	public void deregisterDialogBehavior(DialogBehaviorListenerBase dialogBehavior) {
		eventHub.removeListenerFromEvent(ActivityEventHandlerHub.EVENT_KEY_DIALOG_BEHAVIOR, dialogBehavior);
	}

	/**
	 * Fires a dialog-behavior event that holds only the id. The dialog returned is whatever a
	 * listening behavior set on the args.
	 */
	public Dialog pickupDialog(int withId) {
		LogStub.log(new LogEntry(100, activity,
				"Preparing dialog of \"%d\" in task %d...", withId, activity.getActivity().getTaskId()));

		final DialogBehaviorArgs e = new DialogBehaviorArgs(withId);
		eventHub.fireEvent(ActivityEventHandlerHub.EVENT_KEY_DIALOG_BEHAVIOR, e);

		return (e.getDialog());
	}

	public void prepareDialog(int dialogId, Dialog dialog) {
		LogStub.log(new LogEntry(100, activity, 
				"Showing dialog (%s) with id: \"%d\" in task %d...", dialog, dialogId, activity.getActivity().getTaskId()));

		// These args carry the already-built dialog, so matching behaviors receive it for
		// preparation.
		final DialogBehaviorArgs e = new DialogBehaviorArgs(dialogId, dialog);
		eventHub.fireEvent(ActivityEventHandlerHub.EVENT_KEY_DIALOG_BEHAVIOR, e);
	}

	public void registerResultHandler(IAutoDisposeHost disposeHost, ActivityResultHandlerListenerBase resultHandler) {
		eventHub.addListenerToEvent(ActivityEventHandlerHub.EVENT_KEY_ACTIVITY_RESULT, disposeHost, resultHandler);
	}

	public void deregisterResultHandler(ActivityResultHandlerListenerBase resultHandler) {
		eventHub.removeListenerFromEvent(ActivityEventHandlerHub.EVENT_KEY_ACTIVITY_RESULT, resultHandler);
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		LogStub.log(new LogEntry(100, activity, 
				"Child activity returned result code \"%d\" with data \"%s\" for request code \"%d\" in task %d...", resultCode, data, requestCode, activity.getActivity().getTaskId()));

		// Listeners whose codes match, or whose codes are null, receive the request code, result
		// code and data.
		ActivityResultHandlerArgs e = new ActivityResultHandlerArgs(requestCode, resultCode, data);
		eventHub.fireEvent(ActivityEventHandlerHub.EVENT_KEY_ACTIVITY_RESULT, e);
	}

	/**
	 * True after an options-menu builder is added or removed and before the next rebuild. Read and
	 * written only while holding this pool's monitor.
	 */
	private boolean requiresMenuCleanup;


	public void registerOptionMenuItemBuilder(IAutoDisposeHost disposeHost, MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> menuItemBuilder) {
		ExceptionUtil.assertArgumentNotNull(menuItemBuilder, "menuItemBuilder");
		// The add and the flag change happen together under the lock, so a prepare call sees
		// either both or neither.
		synchronized (this) {
			eventHub.addListenerToEvent(ActivityEventHandlerHub.EVENT_KEY_BUILD_MENU, disposeHost, menuItemBuilder);
			requiresMenuCleanup = true;
		}
	}

	public void deregisterOptionsMenuItemBuilder(MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> menuItemBuilder) {
		if (menuItemBuilder != null) {
			synchronized(this) {
				eventHub.removeListenerFromEvent(ActivityEventHandlerHub.EVENT_KEY_BUILD_MENU, menuItemBuilder);
				requiresMenuCleanup = true;
			}
		}
	}

	/**
	 * Runs only when builders have changed. It clears the menu and calls the activity's
	 * onCreateOptionsMenu to fill it again. Java monitors are reentrant, so a rebuild that calls
	 * back into this pool on the same thread does not block.
	 */
	public void firePrepareOptionsMenu(Menu menu) {
		if (menu == null) return;

		synchronized(this) {
			if (requiresMenuCleanup) {
				menu.clear();
				activity.getActivity().onCreateOptionsMenu(menu);
				requiresMenuCleanup = false;
			}
		}
	}

	public void fireCreateOptionsMenu(Menu menu) {
		synchronized(this) {
			// The menu goes in as the args state, which MenuItemBuilderListenerBase hands to
			// fillInMenu.
			StateEventArgs<Menu> e = new StateEventArgs<Menu>(menu);
			eventHub.fireEvent(ActivityEventHandlerHub.EVENT_KEY_BUILD_MENU, e);
		}
	}

	public void registerContextMenuItemBuilder(IAutoDisposeHost disposeHost, ContextMenuItemBuilderListenerBase menuItemBuilder) {
		ExceptionUtil.assertArgumentNotNull(menuItemBuilder, "menuItemBuilder");
		synchronized (this) {
			eventHub.addListenerToEvent(ActivityEventHandlerHub.EVENT_KEY_BUILD_CONTEXT_MENU, disposeHost, menuItemBuilder);
		}

		// This runs after the listener is added to the hub, and hits reads the target only when an
		// event fires.
		if (menuItemBuilder.getTarget() == null) {
			// without a target, fall back to the window decor view
			menuItemBuilder.setTarget(activity.getActivity().getWindow().getDecorView());
		}
		// registerForContextMenu makes the view long-clickable. The old value is saved so a
		// click-shown menu does not also start opening on long press.
		boolean oldLongClickableSetting = menuItemBuilder.getTarget().isLongClickable();
		activity.getActivity().registerForContextMenu(menuItemBuilder.getTarget());
		if (menuItemBuilder.isClickShow()) {
			// shown on click: keep the view's former long-click setting
			menuItemBuilder.wannaClickShow();
			menuItemBuilder.getTarget().setLongClickable(oldLongClickableSetting);
		}
	}
	
	public void deregisterContextMenuItemBuilder(ContextMenuItemBuilderListenerBase menuItemBuilder) {
		if (menuItemBuilder != null) {
			synchronized(this) {
				eventHub.removeListenerFromEvent(ActivityEventHandlerHub.EVENT_KEY_BUILD_CONTEXT_MENU, menuItemBuilder);
			}
		}
	}

	/**
	 * menuInfo is null for plain views; the builders get it as it comes.
	 */
	public void fireCreateContextMenu(ContextMenu menu, View sender, ContextMenu.ContextMenuInfo menuInfo) {
		synchronized(this) {
			// Every registered builder sees this event, but only those whose target is this sender
			// fill the menu.
			ContextMenuBuildEventArgs e = new ContextMenuBuildEventArgs(sender, menu, menuInfo);
			eventHub.fireEvent(ActivityEventHandlerHub.EVENT_KEY_BUILD_CONTEXT_MENU, e);
		}
	}


}
