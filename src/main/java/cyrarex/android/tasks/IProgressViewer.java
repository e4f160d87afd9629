package cyrarex.android.tasks;

import android.content.Context;

/**
 * Shows a task's progress: told when execution starts, of progress steps, and of the result when it
 * completes. A viewer that offers cancelling calls the cancel callback the task sets on it.
 */
public interface IProgressViewer {

	/**
	 * Called by the task to cancel itself.
	 */
	interface ICancelCallback {
		void cancel();
	}

	/**
	 * Extra information delivered with the result, such as the error of a failed task.
	 */
	interface IProgressResultExtraInfo {
	}

	void setProgress(Long step, Long delta);

	void startingExecution(Context context);

	void executionCompleted(Context context, ProgressResultType resultType, IProgressResultExtraInfo extraInfo);

	void setCancelCallback(ICancelCallback cancelCallback);
}
