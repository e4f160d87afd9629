package cyrarex.android.activities.extenders;

import android.app.Dialog;

import cyrarex.android.utilities.event.EventArgs;

/**
 * Args of the dialog behavior event: a request to create the dialog of an id (the listener stores
 * it here) or to prepare an existing one.
 */
public class DialogBehaviorArgs extends EventArgs {

	public enum DialogBehaviorKind {
		CREATION,
		PREPARE
	}

	private final int dialogId;
	private final DialogBehaviorKind behavior;
	private Dialog dialog;

	/**
	 * Creation request.
	 */
	public DialogBehaviorArgs(int dialogId) {
		this.dialogId = dialogId;
		this.behavior = DialogBehaviorKind.CREATION;
	}

	/**
	 * Preparation request for the given dialog.
	 */
	public DialogBehaviorArgs(int dialogId, Dialog dialog) {
		this.dialogId = dialogId;
		this.behavior = DialogBehaviorKind.PREPARE;
		this.dialog = dialog;
	}

	public final int getDialogId() {
		return dialogId;
	}

	public final DialogBehaviorKind getBehavior() {
		return behavior;
	}

	public final Dialog getDialog() {
		return dialog;
	}

	public final void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
}
