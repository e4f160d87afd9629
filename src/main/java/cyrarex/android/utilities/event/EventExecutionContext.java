package cyrarex.android.utilities.event;

/**
 * One firing of an event handler, on the thread that created it. A listener can end the firing
 * early through EventArgs.terminateCurrentExecution.
 */
public class EventExecutionContext {

	private final EventHandler<?, ?, ?> handler;
	private final Thread runningInThread;
	private volatile boolean requiredTerminateCurrentExecution;

	public EventExecutionContext(EventHandler<?, ?, ?> handler) {
		this.handler = handler;
		this.runningInThread = Thread.currentThread();
	}

	public final EventHandler<?, ?, ?> getHandler() {
		return handler;
	}

	public final Thread getRunningInThread() {
		return runningInThread;
	}

	public final boolean isWorkingInCurrentThread() {
		return Thread.currentThread() == runningInThread;
	}

	/**
	 * The listeners after the current one are skipped.
	 */
	public final void TerminateCurrentExecution() {
		requiredTerminateCurrentExecution = true;
	}

	public final boolean isRequiredTerminateCurrentExecution() {
		return requiredTerminateCurrentExecution;
	}
}
