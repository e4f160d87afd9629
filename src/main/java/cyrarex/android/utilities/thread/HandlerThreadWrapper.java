/*
 * A HandlerThread whose startForLooper starts the thread and blocks the caller until
 * onLooperPrepared has run on the new thread. The two threads meet through the locker monitor and
 * the looperPrepared flag, which is set under that lock before the waiter is notified.
 */
package cyrarex.android.utilities.thread;

import android.os.HandlerThread;

import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;
import cyrarex.android.utilities.misc.Locker;

public class HandlerThreadWrapper extends HandlerThread
{
	private final Locker locker = new Locker();
	private boolean looperPrepared = false;

	public HandlerThreadWrapper(String name)
	{
		super(name);
	}

	@Override
	protected void onLooperPrepared()
	{
		super.onLooperPrepared();
		synchronized (locker){
			looperPrepared = true;
			ThreadUtil.notifyObject(locker);
		}
	}

	public void startForLooper()
	{
		LogStub.log(new LogEntry(300,this,"Handler thread \"%s\" is launching...",getName()));
		start();

		synchronized (locker){
			// The loop rechecks the flag, so a wakeup that comes before preparation does not end
			// the wait.
			while (!looperPrepared)
				ThreadUtil.waitObject(locker);
		}

	}
}
