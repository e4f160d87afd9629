package cyrarex.android.tasks;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import cyrarex.android.activities.extenders.IActivityRenderingExtension;
import cyrarex.android.app.ApplicationWithCenters;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.dispose.AutoDisposeHub;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.dispose.IAutoDisposer;
import cyrarex.android.utilities.event.CommonEventListenerBase;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventHandler;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;
import cyrarex.android.utilities.misc.ImmutableLooperProvider;
import cyrarex.android.utilities.misc.Locker;
import cyrarex.android.utilities.thread.IRunnableWithThreadName;
import cyrarex.android.utilities.thread.ThreadPerTaskExecutor;

/**
 * This is the base task class for all async tasks
 *
 * @param <TParameter> used for passing parameter to doInBackground
 * @param <TResult>    used to return result from doInBackground
 */
public abstract class TaskBase<TParameter, TResult> implements IAutoDisposer {
    public final static String EXCEPTION_HANDLER_CALLBACK_EXTRA_KEY_MESSAGE = "message";
    private static final String EVENT_NAME_CALLBACK = "callback";

    /**
     * Shared by every task. Each call to execute hands it the task's own future.
     */
    private static final Executor executor = new ThreadPerTaskExecutor();

    private final EventHandler<Object, EventArgs, CommonEventListenerBase> callbackHandler = new
            EventHandler<Object, EventArgs, CommonEventListenerBase>(this, EVENT_NAME_CALLBACK, null);

    /**
     * get guard object
     */
    protected final Locker locker = new Locker();
    /**
     * Worker and future are built once per task. A FutureTask runs at most once, so a task cannot
     * be executed twice.
     */
    private final TaskBase<TParameter, TResult>.WorkerCallable worker;
    private final TaskBase<TParameter, TResult>.WorkerFutureTask future;
    private Context context;
    private boolean cancelled;
    /**
     * Completion claim, set under locker by whichever of cancel, a failing doExecute or done()
     * gets there first. It is only released again when a cancel is aborted.
     */
    private boolean runningCompleted;
    /**
     * True when the path that just set the completion claim was the first one, so done() must
     * still deliver the outcome.
     */
    private boolean requiresDone;
    private TParameter[] parameters;
    /**
     * A cancel from the progress viewer uses cancel(false), so the worker thread is not
     * interrupted.
     */
    private IProgressViewer.ICancelCallback cancelCallback = new
            IProgressViewer.ICancelCallback() {
                @Override
                public void cancel() {
                    LogStub.log(new LogEntry(300, TaskBase.this,
                            "Task is being canceled..."));
                    TaskBase.this.cancel();
                }
            };
    private Throwable error;
    /**
     * Volatile because isOperationFinished and getStatus read it from other threads.
     */
    private volatile TaskStatusKind status = TaskStatusKind.PENDING;
    private final IActivityRenderingExtension.StatusListenerRegisterBase statusUpdatorRegister = new
            IActivityRenderingExtension.StatusListenerRegisterBase() {
                @Override
                public EventListenerRegister<Object, EventArgs, CommonEventListenerBase> getEventRegister
                        () {
                    return forCallback();
                }

                @Override
                public boolean isOperationFinished() {
                    return TaskBase.this.status == TaskStatusKind.FINISHED;
                }
            };
    private IProgressViewer.IProgressResultExtraInfo resultExtraInfo;
    private IProgressViewer progressViewer;

    /**
     * constructor
     *
     * @param context        context used for showing UI, if the context is IAutoDisposeHost,
     *                       then auto-disposer will be registered
     * @param progressViewer progress viewer, should keep as light weight as feasible
     *                       if there is no progress to show, pass null
     */
    protected TaskBase(Context context, IProgressViewer progressViewer) {
        this.context = context;
        // This calls the overridable decorateProgressViewer from the constructor, before subclass
        // fields are assigned.
        setProgressViewer(progressViewer);
        worker = new WorkerCallable();
        future = new WorkerFutureTask(worker);
        // Only for such hosts: dispose then cancels the task when that host goes away.
        if (context instanceof IAutoDisposeHost) {
            getDisposHub().registerDisposable(this);
        }
    }

    /**
     * get dispose hub for framework
     *
     * @return auto dispose hub
     */
    public static AutoDisposeHub getDisposHub() {
        return AutoDisposeHub.getInstance(TaskBase.class);
    }

    /**
     * get register object on which you can add/remove listeners for event dispatched
     * when the task is done/canceled
     *
     * @return the register object
     */
    public EventListenerRegister<Object, EventArgs, CommonEventListenerBase> forCallback() {
        return callbackHandler.getListenerRegister();
    }

    /**
     * @return activity rendering extension for getting the data used for rendering
     * task status on activity view
     */
    public final IActivityRenderingExtension.StatusListenerRegisterBase getStatusUpdatorRegister
            () {
        return statusUpdatorRegister;
    }

    /**
     * get parameters passed to the task in doInBackground
     *
     * @return parameters
     */
    protected final TParameter[] getParameters() {
        return parameters;
    }

    /**
     * execute the task
     *
     * @param parameters the parameters to be passed to doInBackground
     * @return the task object
     */
    public final TaskBase<TParameter, TResult> execute(TParameter... parameters) {
        synchronized (locker) {
            // Cancel sets the completion claim, so a task cancelled before execute is rejected
            // here.
            if (checkRunningCompleted(false)) {
                throw new IllegalStateException("Cannot execute task: the task has already " +
                        "been executed (a task can be executed only once)");
            } else if (status == TaskStatusKind.RUNNING) {
                throw new IllegalStateException("Cannot execute task: the task is already " +
                        "running.");
            } else if (status == TaskStatusKind.FINISHED) {
                throw new IllegalStateException("Cannot execute task: the task has already been " +
                        "executed (a task can be executed only once)");
            }
            // Status becomes RUNNING before onPreExecute, while locker is still held, so a second
            // execute call is refused.
            status = TaskStatusKind.RUNNING;
            preExecute();
            // Assigned before the future is handed to the executor, so the worker thread sees the
            // parameters.
            this.parameters = parameters;
            executor.execute(future);
        }
        return this;
    }

    /**
     * run the runnable on UI thread, then the lifetime of runnable will be bound with the task
     *
     * @param runnable object used to run on UI thread
     */
    protected final void runOnUiThread(Runnable runnable) {
        ThreadUtil.runOnUiThread(this, runnable);
    }

    /**
     * run the runnable on UI thread, then the lifetime of runnable will be bound with the task
     *
     * @param runnable     object used to run on UI thread
     * @param runInLooper decide how the runnable should be run on UI thread
     */
    protected final void runOnUiThread(Runnable runnable, ThreadUtil.RunInLooperModeKind runInLooper) {
        ThreadUtil.runOnUiThread(this, runnable, runInLooper);
    }

    /**
     * this method is executed before doInBackground is run on background thread
     */
    protected void onPreExecute() {
    }

    /**
     * onPreExecute runs on the caller's thread. The viewer's startingExecution is posted to the UI
     * thread.
     */
    private void preExecute() {
        onPreExecute();
        final IProgressViewer pb = getProgressViewer();
        if (pb != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb.startingExecution(context);
                }
            });
        }
    }

    /**
     * Test-and-set under locker. It returns the previous value, so exactly one caller of
     * checkRunningCompleted(true) gets false.
     */
    private boolean checkRunningCompleted(boolean markCompleted) {
        synchronized (locker) {
            boolean oldValue = runningCompleted;
            if (markCompleted)
                runningCompleted = true;
            return oldValue;
        }
    }

    private TResult doInBackground(TParameter... params) {
        TResult result = null;
        // Every Throwable from doExecute is caught here. The future completes normally with a null
        // result, and the error is kept in getError instead.
        try {
            result = doExecute();
            LogStub.log(new LogEntry(300, this, "Task execution completed with no error."));
        } catch (Throwable e) {
            // If cancel already claimed completion, the error is not recorded and not reported.
            requiresDone = !checkRunningCompleted(true);
            if (requiresDone) {
                error = e;
                LogStub.log(new LogEntry(700, this, "Task execution failed with " +
                        "exception:\n%s", ExceptionUtil.dumpThrowable(e)));
                ApplicationWithCenters.getInstance().getCenters().getExceptionCenter()
                        .getTaskExceptionHandler().handleException(context, null, e, null, null);
                resultExtraInfo = new TaskExceptionInfo(e);
            }
        }

        return result;
    }

    /**
     * Runs on the callback looper.
     */
    private void postExecute(TResult result) {
        if (error == null) {
            try {
                onExecuteOk(result);
            } catch (Throwable ex) {
                // An exception from onExecuteOk is rethrown on the callback looper, so finish is
                // not reached.
                throw new RuntimeException(ex);
            }
        } else {
            // Rethrowing skips both onExecuteFailed and finish.
            if (throwErrorDirectly()) {
                throw new RuntimeException(error);
            }

            onExecuteFailed();
        }

        finish(error == null ? ProgressResultType.SUCCESS : ProgressResultType.FAILED);
    }

    /**
     * finish the task
     *
     * @param ret the execution result
     */
    protected final void finish(ProgressResultType ret) {
        // Order matters. Status becomes FINISHED only after onExecutionFinished, and the callback
        // event fires last, so listeners see a finished task.
        if (requiresRemoveProgressViewerByDefault()) {
            notifyProgressViewerFinish(ret);
        }

        // Detaches the cancel callback so the viewer can no longer cancel a finished task.
        clearProgressViewerDecoration();

        onExecutionFinished();
        status = TaskStatusKind.FINISHED;

        runCallback();
    }

    /**
     * send out the execution result to progress viewer
     *
     * @param progressResult execution result
     */
    public final void notifyProgressViewerFinish(final ProgressResultType progressResult) {
        final IProgressViewer pb = getProgressViewer();
        if (pb != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb.executionCompleted(context, progressResult, resultExtraInfo);
                }
            });
        }
    }

    /**
     * @return the error occurs, null if no error occurs
     */
    public final Throwable getError() {
        return error;
    }

    private void runCallback() {
        callbackHandler.fireEvent(this, null, null);
    }

    /**
     * cancel the task
     *
     * @return true if the task is canceled successfully; will return false if
     * the task has successfully finished or it has already been canceled
     */
    public boolean cancel() {
        return cancel(false);
    }

    /**
     * cancel the task
     *
     * @param mayInterruptIfRunning true if the thread executing this
     *                              task should be interrupted;
     *                              otherwise, in-progress tasks are allowed
     *                              to complete
     * @return true if the task is canceled successfully; will return false if
     * the task has successfully finished or it has already been canceled
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled;
        synchronized (locker) {
            // The first caller to claim completion is the only one that returns true. A second
            // cancel, or a cancel after a failure, returns false.
            cancelled = !checkRunningCompleted(true);
            if (cancelled) {
                requiresDone = true;
                this.cancelled = true;
            }
        }
        if (cancelled) {
            LogStub.log(new LogEntry(300, this, "Cancelling task..."));
            TaskCancelDemandKind kind = onCancelling();
            // ABORT still returns true. The completion claim and the cancelled flag are released,
            // and the future keeps running.
            if (kind == TaskCancelDemandKind.ABORT) {
                synchronized (locker) {
                    runningCompleted = false;
                    this.cancelled = false;
                }
                LogStub.log(new LogEntry(300, this, "Cancelling task aborted..."));
                return true;
            }
            // future.cancel calls done() synchronously. That posts onCancelled to the callback
            // looper before finish(CANCEL) is posted below.
            if (future.cancel(mayInterruptIfRunning)) {
                // With CUSTOM the subclass must call finish itself.
                if (kind != TaskCancelDemandKind.CUSTOM) {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            finish(ProgressResultType.CANCEL);
                        }
                    };
                    ThreadUtil.runOnLooper(this, getCallbackLooper(), r, ThreadUtil.RunInLooperModeKind.NORMAL);
                }
            }
        }
        return cancelled;
    }

    /**
     * @return task cancel action, NORMAL means auto-cancel on framework, CUSTOM means set
     * cancel demand manually, for example the task will set cancel requires by itself or
     * user action, ABORT means abort the cancel
     */
    protected TaskCancelDemandKind onCancelling() {
        return TaskCancelDemandKind.NORMAL;
    }

    /**
     * @return true if the task has been canceled
     */
    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * this method is invoked when the task has been cancelled, and it is run on callback looper
     */
    protected void onCancelled() {
    }

    /**
     * task does its execution
     *
     * @return the result of task execution
     * @throws Exception is up for derived class to decide
     */
    protected abstract TResult doExecute() throws Exception;

    /**
     * this method is executed after execution is done, it runs on callback looper
     *
     * @param result the result of doExecute
     */
    protected void onExecuteOk(TResult result) {
    }

    /**
     * this method is executed when execution failed, it runs on callback looper
     */
    protected void onExecuteFailed() {
    }

    /**
     * post execution clean up; it runs on callback looper
     */
    protected void onExecutionFinished() {
    }

    /**
     * should progress viewer be removed automatically after the task finishes
     *
     * @return true if remove is required
     */
    protected boolean requiresRemoveProgressViewerByDefault() {
        return true;
    }

    /**
     * when doExecute throws exception, the exception can be thrown again directly
     * the benefit is that the exception can be caught by, for example,
     * global exception handling module of operating system
     *
     * @return true if the exception should be thrown out directly
     */
    protected boolean throwErrorDirectly() {
        return false;
    }

    /**
     * get status of task
     *
     * @return status
     */
    public final TaskStatusKind getStatus() {
        return status;
    }

    /**
     * get result of the task if the task has completed
     *
     * @return see declaration
     * @throws InterruptedException task is interrupted
     * @throws ExecutionException   task.doExecute throws exception
     */
    public final TResult getResult() throws InterruptedException, ExecutionException {
        // Blocks until the worker ends. Because doInBackground catches doExecute's exceptions, a
        // failed run returns null here.
        return future.get();
    }

    /**
     * get result of the task
     *
     * @param timeout params passed to get
     * @param unit    params passed to get
     * @return see declaration
     * @throws InterruptedException task is interrupted
     * @throws ExecutionException   task.doExecute throws exception
     * @throws TimeoutException     time out
     */
    public final TResult getResult(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    /**
     * get the context which owns the task, it is the 1st parameter passed to constructor
     *
     * @return see decl
     */
    protected final Context getContext() {
        return context;
    }

    /**
     * get progressViewer passed to constructor or set by decorateProgressViewer
     *
     * @return see decl
     */
    public IProgressViewer getProgressViewer() {
        return progressViewer;
    }

    /**
     * internal private setter for progressViewer
     *
     * @param progressViewer pass to decorateProgressViewer
     */
    private void setProgressViewer(IProgressViewer progressViewer) {
        this.progressViewer = decorateProgressViewer(progressViewer);
    }

    /**
     * decorate the progress viewer, by default it will set cancel request handler for the
     * progress viewer
     * to have other decoration, please override this method, but please remember to call
     * super.decorateProgressViewer(progressViewer)
     *
     * @param progressViewer the progressViewer passed to constructor of the task
     * @return decorated progressViewer
     */
    protected IProgressViewer decorateProgressViewer(IProgressViewer progressViewer) {
        if (progressViewer != null) {
            progressViewer.setCancelCallback(cancelCallback);
        }
        return progressViewer;
    }

    /**
     * clear the decoration made by decorateProgressViewer, you must not use the decoration
     * related functionality of any progress viewer after this function is called
     */
    protected void clearProgressViewerDecoration() {
        IProgressViewer progressViewer = this.getProgressViewer();
        if (progressViewer != null) {
            progressViewer.setCancelCallback(null);
        }
    }

    /**
     * get callback looper provider, after task's execution is done, background thread will
     * call progressViewer and run callback on the looper given by the provider; you can
     * override this function to change the behavior
     *
     * @return the looper provider
     */
    protected ImmutableLooperProvider getCallbackLooperProvider() {
        return ImmutableLooperProvider.uiLooperProvider;
    }

    private Looper getCallbackLooper() {
        ImmutableLooperProvider provider = getCallbackLooperProvider();
        return provider == null ? null : provider.getImmutableLooper();
    }

    @Override
    public int dispose(IAutoDisposeHost host) {
        int count = 0;
        // Only the host that was passed as the context is handled. The count is 1 for that host
        // and 0 otherwise.
        if (getContext() == host) {
            ++count;
            cancel();

            // Clears runnables posted with this task as their token, such as the finish(CANCEL)
            // just queued by cancel.
            ThreadUtil.clearUIRunnableByToken(this);
            ThreadUtil.clearRunnableByToken(this, getCallbackLooper());
        }
        return count;
    }

    /**
     * status of task
     */
    public enum TaskStatusKind {
        PENDING,
        RUNNING,
        FINISHED
    }

    public enum TaskCancelDemandKind {
        NORMAL,
        CUSTOM,
        ABORT
    }

    private class WorkerFutureTask extends FutureTask<TResult> implements IRunnableWithThreadName {
        protected WorkerFutureTask(TaskBase<TParameter, TResult>.WorkerCallable callable) {
            super(callable);
        }

        @Override
        public String getNewThreadName() {
            // The worker thread is named after the task's toString.
            return TaskBase.this.toString();
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void done() {
            // Delivery goes ahead if done() claims completion first (normal success). It also goes
            // ahead if an earlier claimant, a failure or a cancel, set requiresDone.
            if (!checkRunningCompleted(true) ||
                    requiresDone) {
                TResult o = null;
                try {
                    // Runnables posted inside done() use the task as their token.
                    o = get();
                } catch (InterruptedException e) {
                    ExceptionUtil.swallowThrowable(e);
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occured while executing "
                            + "doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    // A cancelled future lands here. onCancelled is posted to the callback looper,
                    // and postExecute is skipped below.
                    resultExtraInfo = new TaskCancelInfo();
                    Runnable cancelRunnable = new Runnable() {
                        @Override
                        public void run() {
                            onCancelled();
                        }
                    };
                    ThreadUtil.runOnLooper(TaskBase.this, getCallbackLooper(), cancelRunnable,
                            ThreadUtil.RunInLooperModeKind.NORMAL);
                } catch (Throwable t) {
                    throw new RuntimeException("An error occured while executing " +
                            "doInBackground()", t);
                }

                // A cancelled task never gets postExecute. This holds even if cancel came after
                // doExecute had already returned.
                if (!isCancelled()) {
                    final TResult fResult = o;
                    Runnable postRunnable = new Runnable() {
                        @Override
                        public void run() {
                            postExecute(fResult);
                        }
                    };
                    ThreadUtil.runOnLooper(TaskBase.this, getCallbackLooper(), postRunnable, ThreadUtil.RunInLooperModeKind.NORMAL);
                }
            }
        }
    }

    private class WorkerCallable implements Callable<TResult> {
        @Override
        public TResult call() throws Exception {
            // The result becomes the future's value and is handed to postExecute from done().
            return doInBackground(parameters);
        }
    }
}
