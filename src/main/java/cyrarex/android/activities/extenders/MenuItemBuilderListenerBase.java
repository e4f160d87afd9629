/*
 * Turns a menu event into a fillInMenu call, taking the menu from the event's state.
 */
package cyrarex.android.activities.extenders;

import android.view.Menu;

import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.StateEventArgs;

public abstract class MenuItemBuilderListenerBase<TMenu extends Menu,TArgs extends StateEventArgs<TMenu>> extends EventListenerBase<IActivityExtender, TArgs> {

	public MenuItemBuilderListenerBase() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onEvent(IActivityExtender sender, TArgs e) {
		if (e != null) {
			fillInMenu(e.getState(), e);
		}
	}

	protected abstract void fillInMenu(TMenu menu, TArgs e);
}
