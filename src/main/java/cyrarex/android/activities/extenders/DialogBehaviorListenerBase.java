/*
 * Creates and prepares the dialog with a given id when a dialog-behavior event for that id
 * arrives.
 */
package cyrarex.android.activities.extenders;

import android.app.Dialog;

import cyrarex.android.utilities.event.EventListenerBase;

public abstract class DialogBehaviorListenerBase extends EventListenerBase<IActivityExtender, DialogBehaviorArgs> {
	
	private int dialogId;

	public final int getDialogId() {
		return dialogId;
	}

	protected DialogBehaviorListenerBase(int dialogId) {
		this.dialogId = dialogId;
	}

	@Override
	public boolean hits(DialogBehaviorArgs e) {
		return (e != null && dialogId == e.getDialogId());
	}

	@Override
	public void onEvent(IActivityExtender sender, DialogBehaviorArgs e) {
		if (e != null) {
			switch (e.getBehavior()) {
				case CREATION:
					e.setDialog(createDialog(sender));
					break;
				case PREPARE:
					prepareDialog(e.getDialog());
					break;
				default:
					break;
			}
		}
	}

	protected abstract Dialog createDialog(IActivityExtender sender);

	protected abstract void prepareDialog(Dialog dialog); 
}
