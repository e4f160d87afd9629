/*
 * Adds one options-menu item per configured action and runs that action when the item is clicked.
 * ActionForMenu is a value holder of menu settings that the outer class reads directly. fillInMenu
 * hands the single stored action to fillMenuBySingleAction, which subclasses can also call for
 * several actions.
 */
package cyrarex.android.activities.extenders;

import android.view.Menu;
import android.view.MenuItem;

import cyrarex.android.actions.ActionBase;
import cyrarex.android.utilities.event.StateEventArgs;

public abstract class ActionMenuItemBuilderListenerBase<TMenu extends Menu, TArgs extends StateEventArgs<TMenu>> extends
		MenuItemBuilderListenerBase<TMenu, TArgs> {
	/**
	 * Chains to the no-argument constructor first, then stores the one action that fillInMenu will
	 * add.
	 */
	protected ActionMenuItemBuilderListenerBase(ActionForMenu action) {
		this();
		this.action = action;
	}

	/**
	 * Leaves the action null, so the inherited fillInMenu adds nothing unless a subclass overrides
	 * it.
	 */
	protected ActionMenuItemBuilderListenerBase() {
		super();
	}

	/**
	 * Null groupId and order become 0 when the item is added; args are passed unchanged to the
	 * action on each click.
	 */
	public static class ActionForMenu {

		public ActionForMenu(ActionBase action, int id, Integer groupId, int titleResId, Integer iconResId,
				Integer order, Object... args) {
			this.action = action;
			this.id = id;
			this.groupId = groupId;
			this.titleResId = titleResId;
			this.iconResId = iconResId;
			this.order = order;
			this.args = args;
		}

		private ActionBase action;
		private int id;
		private Integer groupId;
		private int titleResId;
		private Integer iconResId;
		private Integer order;
		private Object[] args;
	}

	private ActionForMenu action;

	@Override
	public void fillInMenu(TMenu menu, TArgs e) {
		fillMenuBySingleAction(menu, action);
	}

	protected void fillMenuBySingleAction(TMenu menu, final ActionForMenu act) {
		if (menu == null || act == null) {
			return;
		}

		// Null optional values fall back to 0. For example, groupId null and order 5 gives
		// menu.add(0, id, 5, titleResId).
		MenuItem item = menu.add(act.groupId == null ? 0 : act.groupId, act.id,
				act.order == null ? 0 : act.order, act.titleResId);

		if (act.iconResId != null) {
			item.setIcon(act.iconResId);
		}

		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem clickedItem) {
				// Returning true marks the click as handled by this listener.
				act.action.executeAction(clickedItem, act.args);
				return true;
			}
		});
	}
}
