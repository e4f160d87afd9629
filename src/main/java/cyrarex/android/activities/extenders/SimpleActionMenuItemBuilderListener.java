/*
 * Options-menu builder that adds exactly one action item, taken at construction.
 */
package cyrarex.android.activities.extenders;

import android.view.Menu;

import cyrarex.android.utilities.event.StateEventArgs;

public class SimpleActionMenuItemBuilderListener extends
		ActionMenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> {

	public SimpleActionMenuItemBuilderListener(ActionForMenu action) {
		super(action);
	}


}
