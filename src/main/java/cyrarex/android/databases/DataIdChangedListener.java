/*
 * Adapts the generic event listener to id-changed events by taking the data item out of the
 * StateEventArgs and passing it to handleData.
 */
package cyrarex.android.databases;

import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.StateEventArgs;

public abstract class DataIdChangedListener extends EventListenerBase<Object, StateEventArgs<DataItemBase>>
{
	@Override
	public final void onEvent(Object sender, StateEventArgs<DataItemBase> eventArgs)
	{
		handleData(eventArgs.getState());
	}
	
	protected abstract void handleData(DataItemBase data);
}
