package cyrarex.android.tasks;

/**
 * How a task or load ended.
 */
public enum ProgressResultType {
	SUCCESS,
	FAILED,
	CANCEL
}
