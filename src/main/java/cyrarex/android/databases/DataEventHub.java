/*
 * Event hub for notices that a data item's id has changed. Listeners register under the single key
 * EVENT_KEY_ON_ID_CHANGED.
 */
package cyrarex.android.databases;

import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.EventHandler;
import cyrarex.android.utilities.event.EventHandlerHub;

public class DataEventHub extends EventHandlerHub<Object>
{
	public static final String EVENT_KEY_ON_ID_CHANGED = "id_changed";
	
	public DataEventHub(Object sender, Object target, EventHandler.ILooperProvider looperProvider)
	{
		super(sender, target, looperProvider);
	}
	
	/**
	 * Each listener is tied to an auto-dispose host.
	 */
	public void addDataIdChanged(IAutoDisposeHost autoDisposeHost, DataIdChangedListener listener)
	{
		addListenerToEvent(EVENT_KEY_ON_ID_CHANGED, autoDisposeHost, listener);
	}

	public void removeDataIdChanged(DataIdChangedListener listener)
	{
		removeListenerFromEvent(EVENT_KEY_ON_ID_CHANGED, listener);
	}
}
