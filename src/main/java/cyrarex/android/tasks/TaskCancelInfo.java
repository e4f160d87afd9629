package cyrarex.android.tasks;

/**
 * Result extra info of a task that was cancelled.
 */
public class TaskCancelInfo implements IProgressViewer.IProgressResultExtraInfo {
}
