/*
 * Contract for adding dialog, result-handler, option-menu and context-menu listeners to an
 * activity, and for posting work to its UI thread. Each register method takes an owner host
 * together with the listener, and has a deregister counterpart that takes only the listener.
 */
package cyrarex.android.activities.extenders;

import android.view.Menu;

import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * Behaviors plugged into an activity (dialogs, results, menus) and running work on its UI thread.
 */
public interface IActivityBehaviorExtensions {

	void registerDialogBehavior(IAutoDisposeHost owner, DialogBehaviorListenerBase behavior);

	void deregisterDialogBehavior(DialogBehaviorListenerBase behavior);

	void registerResultHandler(IAutoDisposeHost owner, ActivityResultHandlerListenerBase handler);

	void deregisterResultHandler(ActivityResultHandlerListenerBase handler);

	/**
	 * Option-menu builders are typed on Menu and StateEventArgs<Menu>; context-menu builders have
	 * their own base type.
	 */
	void registerOptionMenuItemBuilder(IAutoDisposeHost owner, MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> builder);

	void deregisterOptionMenuItemBuilder(MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> builder);

	void registerContextMenuItemBuilder(IAutoDisposeHost owner, ContextMenuItemBuilderListenerBase builder);

	void deregisterContextMenuItemBuilder(ContextMenuItemBuilderListenerBase builder);

	void runOnUi(Runnable runnable);

	/**
	 * Same as the one-argument form, but the caller picks a ThreadUtil.RunInLooperModeKind mode.
	 */
	void runOnUi(Runnable runnable, ThreadUtil.RunInLooperModeKind mode);
}
