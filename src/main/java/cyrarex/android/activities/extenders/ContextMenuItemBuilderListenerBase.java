/*
 * Builds the context menu for one target view from a list of actions that subclasses supply for
 * the given menu info. A listener hits only events whose target is the same view object as its
 * own. IdentifierComparator lets a handler tell builders apart by target and identifier.
 * wannaClickShow can make a plain click open the menu.
 */
package cyrarex.android.activities.extenders;

import android.view.ContextMenu;
import android.view.View;

import java.util.Comparator;
import java.util.List;

import cyrarex.android.utilities.EmptyUtil;
import cyrarex.android.utilities.ExceptionUtil;

public abstract class ContextMenuItemBuilderListenerBase extends ActionMenuItemBuilderListenerBase<ContextMenu, ContextMenuBuildEventArgs> {

	public ContextMenuItemBuilderListenerBase(Object key, View target) {
		this(key, target, false);
	}

	/**
	 * A null target is rejected here, but setTarget can replace the target later.
	 */
	public ContextMenuItemBuilderListenerBase(Object key, View target, boolean clickShow) {
		super();
		ExceptionUtil.assertArgumentNotNull(target, "target");
		this.identifier = key;
		this.target = target;
		this.clickShow = clickShow;
	}

	private final Object identifier;

	public final Object getIdentifier() {
		return identifier;
	}

	private View target = null;

	public View getTarget() {
		return target;
	}

	public final void setTarget(View target) {
		this.target = target;
	}

	private boolean clickShow = false;

	public final boolean isClickShow() {
		return clickShow;
	}

	@Override
	public boolean hits(ContextMenuBuildEventArgs e) {
		return (e != null && getTarget() == e.getTarget());
	}

	@Override
	public final void fillInMenu(ContextMenu menu, ContextMenuBuildEventArgs e) {
		if (menu == null || e == null) return;

		prepareMenu(menu, e.getTarget(), e.getMenuInfo());

		List<? extends ActionForMenu> actions = getActions(e.getMenuInfo());
		if (EmptyUtil.isEmpty(actions)) {
			return;
		}

		for (final ActionForMenu act : actions) {
			fillMenuBySingleAction(menu, act);
		}
	}

	protected abstract List<? extends ActionForMenu> getActions(ContextMenu.ContextMenuInfo menuInfo);

	@SuppressWarnings("unused")
	protected void prepareMenu(ContextMenu menu, View sender, ContextMenu.ContextMenuInfo menuInfo) {
	}

	public static class IdentifierComparator implements Comparator<ContextMenuItemBuilderListenerBase> {
		@Override
		public int compare(ContextMenuItemBuilderListenerBase left, ContextMenuItemBuilderListenerBase right) {
			return left != right && 
					(left == null ||
							(right == null ||
							left.getTarget() != right.getTarget() ||
							left.getIdentifier() == null || right.getIdentifier() == null ||
							left.getIdentifier() != right.getIdentifier()))
							? 1 : 0;
		}		
	}

	/**
	 * Needs a non-null target. Every click on that view then opens its registered context menu.
	 */
	public void wannaClickShow() {
		getTarget().setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				v.showContextMenu();
			}
		});
	}

}
