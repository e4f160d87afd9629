/*
 * Starts a fresh thread for every command. The thread takes the name supplied by an
 * IRunnableWithThreadName command, or the result of getNewThreadName when no such name is given.
 */
package cyrarex.android.utilities.thread;

import java.util.concurrent.Executor;

public class ThreadPerTaskExecutor implements Executor
{

	@Override
	public void execute(Runnable command)
	{
		String newThreadName = null;
		if(command instanceof IRunnableWithThreadName)
			newThreadName =((IRunnableWithThreadName)command).getNewThreadName();
		if(newThreadName == null)
			newThreadName = getNewThreadName(command);
		Thread thread = new Thread(command,newThreadName);
		thread.start();
	}
	
	/**
	 * Subclasses can override this fallback name; the default is the command's toString.
	 */
	protected String getNewThreadName(Runnable command)
	{
		return command.toString();
	}

}
