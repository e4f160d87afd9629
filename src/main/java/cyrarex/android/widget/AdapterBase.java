/*
 * Abstract list-adapter contract that carries a data-set-changed event. Listeners subscribe
 * through forDatasetChanged. Every notifyDataSetChanged overload ends by firing that event with a
 * StateEventArgs that wraps a DataSetChangedInfo, which may be null. Subclasses supply getCount
 * and getView; the remaining methods default to a single view type whose items are all enabled.
 */
package cyrarex.android.widget;

import android.view.View;
import android.view.ViewGroup;

import cyrarex.android.utilities.event.EventHandler;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.utilities.event.StateEventArgs;

public abstract class AdapterBase 
{
	private final EventHandler<AdapterBase,StateEventArgs<DataSetChangedInfo>,EventListenerBase<AdapterBase,StateEventArgs<DataSetChangedInfo>>> evDatasetChanged
	=new EventHandler<AdapterBase,StateEventArgs<DataSetChangedInfo>,EventListenerBase<AdapterBase,StateEventArgs<DataSetChangedInfo>>>(this,"dataset_changed",null);

	public EventListenerRegister<AdapterBase,StateEventArgs<DataSetChangedInfo>,EventListenerBase<AdapterBase,StateEventArgs<DataSetChangedInfo>>> forDatasetChanged(){
		return evDatasetChanged.getListenerRegister();
	}
	
	public void notifyDataSetChanged(DataSetChangedInfo info){
        evDatasetChanged.fireEvent(this, new StateEventArgs<DataSetChangedInfo>(info), null);
    }

    public void notifyDataSetChanged(){
        // Fires the event with null info, so listeners receive no invalidated or reset details.
        notifyDataSetChanged(null);
    }

    /**
     * invalidated is a Boolean, so a caller can pass null to leave it unstated, while reset is
     * always true or false.
     */
    public void notifyDataSetChanged(Boolean invalidated,boolean reset){
        DataSetChangedInfo info = new DataSetChangedInfo();
        info.invalidated = invalidated;
        info.reset = reset;
        notifyDataSetChanged(info);
    }

    public abstract int getCount();
    
    public abstract View getView(int position, View convertView, ViewGroup parent);
    
    public boolean isEnabled(int position){
        return true;
    }
    
    public int getItemViewType(int position){
        return 0;
    }

    public int getViewTypeCount(){
        return 1;
    }
    
    public boolean areAllItemsEnabled(){
        return true;
    }
    
    public static class DataSetChangedInfo
    {
        public Boolean invalidated;
        public boolean reset;
    }
}
