/*
 * Runs a Runnable on a Looper's thread, the main one by default. It runs the task inline when
 * already on that thread, posts it without waiting, or posts it and blocks until it finishes. A
 * non-null token is attached to each post so that queued work can be removed in a group. The
 * logged wait and notify helpers carry out the blocking hand-off.
 */
package cyrarex.android.utilities;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public final class ThreadUtil {

	private static final String EXCEPTION_MESSAGE_INTERRUPTED_WHEN_WAITING = "Thread \"%s\" get interrupted while waiting for being notified:\n%s";

	public static enum RunInLooperModeKind {
		NORMAL, SYNCHRONIZED, FORCE_NEXT_LOOP
	}

	public static final boolean runOnUiThread(Object token, Runnable r) {
		return runOnUiThread(token, r, RunInLooperModeKind.NORMAL);
	}

	public static final boolean runOnUiThread(Object token, Runnable r,
			RunInLooperModeKind modeKind) {
		return runOnLooper(token, Looper.getMainLooper(), r, modeKind);
	}

	public static final boolean runOnLooper(Object token, Looper l,
			final Runnable r, RunInLooperModeKind modeKind) {
		ExceptionUtil.assertArgumentNotNull(r, "r");

		// A null Looper, or being on the looper's own thread without FORCE_NEXT_LOOP, runs r
		// inline and returns true. FORCE_NEXT_LOOP posts even from the target thread.
		if (l != null
				&& (Thread.currentThread() != l.getThread() || modeKind == RunInLooperModeKind.FORCE_NEXT_LOOP)) {
			Handler handler = new Handler(l);

			if (modeKind == RunInLooperModeKind.SYNCHRONIZED) {
				runWithHandlerSynchronized(token, r, handler);

				return true;
			} else {
				postWithToken(token, r, handler);
			}
		} else {
			r.run();

			return true;
		}

		// Returning false means r was only queued and may not have run yet.
		return false;
	}

	private static void runWithHandlerSynchronized(Object token,
			final Runnable r, Handler handler) {
		final Object lockObject = new Object();

		// The caller holds the lock from before the post until wait releases it. This keeps the
		// posted task from reaching notify before the caller waits; otherwise the notify could be
		// missed and the caller would block for good.
		synchronized (lockObject) {
			postWithToken(token, new Runnable() {

				@Override
				public void run() {
					synchronized (lockObject) {
						r.run();

						notifyObject(lockObject);
					}
				}

			}, handler);
			waitObject(lockObject);
		}
	}

	private static final void postWithToken(Object token, Runnable r,
			Handler handler) {
		if (token == null) {
			handler.post(r);
		} else {
			// Posting at the current uptime runs the task as soon as the queue allows, as post
			// does, but it also tags the task with the token.
			handler.postAtTime(r, token, SystemClock.uptimeMillis());
		}
	}

	public static final void clearUIRunnableByToken(Object token) {
		clearRunnableByToken(token, Looper.getMainLooper());
	}

	public static final void clearRunnableByToken(Object token, Looper l) {
		Handler handler = new Handler(l);

		clearRunnableByToken(token, handler);
	}

	public static final void clearRunnableByToken(Object token, Handler handler) {
		handler.removeCallbacksAndMessages(token);
	}

	public static final boolean waitObject(Object lockObject) {
		// A timeout of 0 means wait with no time limit.
		return waitObject(lockObject, 0L);
	}

	/**
	 * The caller must hold lockObject's monitor, or wait throws IllegalMonitorStateException. The
	 * method returns false only for a null lock or an interruption.
	 */
	public static final boolean waitObject(Object lockObject, long timeout) {
		boolean waited = false;

		if (lockObject != null) {
			try {
				LogStub.log(new LogEntry(100,
						lockObject, "Tending to wait..."));
				lockObject.wait(timeout);

				waited = true;
			} catch (InterruptedException e) {
				LogStub.log(new LogEntry(300,
						lockObject,
						EXCEPTION_MESSAGE_INTERRUPTED_WHEN_WAITING,
						Thread.currentThread().getName(), ExceptionUtil.dumpThrowable(e)));
			}
		}

		return waited;
	}

	/**
	 * As with waitObject, the caller must hold the monitor. notify wakes one waiting thread.
	 */
	public static final boolean notifyObject(Object lockObject) {
		boolean notified = false;

		if (lockObject != null) {
			LogStub.log(new LogEntry(100,
					lockObject, "Notifying..."));
			lockObject.notify();

			notified = true;
		}

		return notified;
	}

	public static final boolean notifyObjectForAll(Object lockObject) {
		boolean notified = false;

		if (lockObject != null) {
			LogStub.log(new LogEntry(100,
					lockObject, "Notifying all..."));
			lockObject.notifyAll();

			notified = true;
		}

		return notified;
	}

	private ThreadUtil() {
	}

}
