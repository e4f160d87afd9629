/*
 * Runs each command synchronously on the calling thread, so execute returns only after the command
 * has finished.
 */
package cyrarex.android.utilities.thread;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor
{
	public DirectExecutor()
	{
		super();
	}

	@Override
	public void execute(Runnable command)
	{
		command.run();
	}

}
