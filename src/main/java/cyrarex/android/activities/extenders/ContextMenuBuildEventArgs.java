package cyrarex.android.activities.extenders;

import android.view.ContextMenu;
import android.view.View;

import cyrarex.android.utilities.event.StateEventArgs;

/**
 * Args for building a context menu: the menu is the state; the view it opens for and its menu info
 * come along.
 */
public class ContextMenuBuildEventArgs extends StateEventArgs<ContextMenu> {

	private final View target;
	private final ContextMenu.ContextMenuInfo menuInfo;

	public ContextMenuBuildEventArgs(View target, ContextMenu menu, ContextMenu.ContextMenuInfo menuInfo) {
		super(menu);
		this.target = target;
		this.menuInfo = menuInfo;
	}

	public final View getTarget() {
		return target;
	}

	public final ContextMenu.ContextMenuInfo getMenuInfo() {
		return menuInfo;
	}
}
