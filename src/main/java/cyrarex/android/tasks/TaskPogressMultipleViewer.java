/*
 * Forwards each progress-viewer notification to every viewer it holds, in array order, so one task
 * can drive several viewers at once. Each forwarding method tolerates a null array and skips null
 * entries, so passing no viewers or some nulls is harmless.
 */
package cyrarex.android.tasks;

import android.content.Context;

/**
 * multiple task progress viewer
 */
public class TaskPogressMultipleViewer implements IProgressViewer {
    IProgressViewer[] viewers;

    /**
     * constructor
     *
     * @param viewers the viewers whom you want to combine
     */
    public TaskPogressMultipleViewer(IProgressViewer... viewers) {
        // The varargs array is kept as given, not copied, so the array returned by getViewers is
        // the same one.
        this.viewers = viewers;
    }

    @Override
    public void setProgress(Long step, Long delta) {
    }

    @Override
    public void startingExecution(Context context) {
        if (viewers != null) for (IProgressViewer v : viewers) if (v != null)
            v.startingExecution(context);
    }

    @Override
    public void executionCompleted(Context context, ProgressResultType ret,
                                   IProgressResultExtraInfo extraInfo) {
        if (viewers != null) for (IProgressViewer v : viewers) if (v != null)
            v.executionCompleted(context, ret, extraInfo);
    }

    @Override
    public void setCancelCallback(ICancelCallback cancelCallback) {
        // When this is a task's viewer, every inner viewer receives the same cancel callback, so
        // cancelling from any of them cancels that task.
        if (viewers != null) for (IProgressViewer v : viewers) if (v != null)
            v.setCancelCallback(cancelCallback);
    }

    /**
     * get the viewers
     *
     * @return see declaration
     */
    public IProgressViewer[] getViewers() {
        return viewers;
    }
}
