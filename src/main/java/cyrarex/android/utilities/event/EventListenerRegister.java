package cyrarex.android.utilities.event;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;

/**
 * The public face of one event: lets callers add and remove listeners without being able to fire
 * it. A listener added with a host is dropped when that host is disposed.
 */
public class EventListenerRegister<TSender, TArgs extends EventArgs, TListener extends IEventListener<TSender, TArgs>> {

	private final EventHandler<TSender, TArgs, TListener> handler;

	public EventListenerRegister(EventHandler<TSender, TArgs, TListener> handler) {
		ExceptionUtil.assertArgumentNotNull(handler, "handler");
		this.handler = handler;
	}

	public void add(IAutoDisposeHost host, TListener listener) {
		handler.addListener(host, listener);
	}

	public void remove(TListener listener) {
		handler.removeListener(listener);
	}
}
