package cyrarex.android.utilities.event;

/**
 * Event args for a value going from an old object to a new one.
 */
public class ChangingEventArgs<TObject> extends EventArgs {

	private final TObject oldObject;
	private final TObject newObject;

	public ChangingEventArgs(TObject oldObject, TObject newObject) {
		this.oldObject = oldObject;
		this.newObject = newObject;
	}

	public final TObject getOldObject() {
		return oldObject;
	}

	public final TObject getNewObject() {
		return newObject;
	}

	/**
	 * By default the value changed when old and new are not equal.
	 */
	public boolean actuallyChanged() {
		return oldObject == null ? newObject != null : !oldObject.equals(newObject);
	}
}
