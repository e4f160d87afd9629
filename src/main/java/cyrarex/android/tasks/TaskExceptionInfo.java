package cyrarex.android.tasks;

/**
 * Result extra info of a task whose execution threw: carries the error.
 */
public class TaskExceptionInfo implements IProgressViewer.IProgressResultExtraInfo {

	private final Throwable error;

	public TaskExceptionInfo(Throwable error) {
		this.error = error;
	}

	public final Throwable getError() {
		return error;
	}
}
