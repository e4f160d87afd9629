/*
 * Adapter over items supplied by an IItemsProvider. The list and array constructors build
 * anonymous providers that return the captured collection. getCount and getItem delegate to the
 * provider and treat a missing provider as empty. getView reuses convertView when allowed, or
 * otherwise inflates itemLayoutResId through a lazily obtained LayoutInflater. It then has the
 * subclass bind the item in fillItemView.
 */
package cyrarex.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cyrarex.android.app.ApplicationWithCenters;
import cyrarex.android.utilities.ExceptionUtil;

public abstract class ItemsAdapterBase<TItem> extends AdapterBase
{
	private Context context;
	private IItemsProvider<TItem> itemsProvider;
	private Integer itemLayoutResId;
	private LayoutInflater layoutInflater;
	
	protected ItemsAdapterBase(Context context,Integer itemLayoutResId,final List<TItem> items)
	{
		// The provider returns the captured list on every call, so later changes to that list show
		// up in getCount and getItem.
		this(context,itemLayoutResId,new ItemsProviderListBase<TItem>()
				{
		
					@Override
					public List<TItem> obtainItems()
					{
						return items;
					}
				
				});
	}
	
	protected ItemsAdapterBase(Context context,Integer itemLayoutResId,final TItem[] items)
	{
		this(context,itemLayoutResId,new ItemsProviderArrayBase<TItem>()
		{

			@Override
			public TItem[] obtainItems()
			{
				return items;
			}
		
		});
	}
	
	protected ItemsAdapterBase(Context context,Integer itemLayoutResId,IItemsProvider<TItem> itemsProvider)
	{
		// Only context is required; the layout id and the provider may be null.
		ExceptionUtil.assertArgumentNotNull(context, "context");
		this.context = context;
		this.itemLayoutResId = itemLayoutResId;
		this.itemsProvider = itemsProvider;
	}

	public final Context getContext()
	{
		return context;
	}

	public final IItemsProvider<TItem> getItemsProvider()
	{
		return itemsProvider;
	}

	public void setItemsProvider(IItemsProvider<TItem> itemsProvider)
	{
		this.itemsProvider = itemsProvider;
	}

	@Override
	public int getCount()
	{
		// A null provider counts as zero items, and getItem then returns null.
		return itemsProvider == null ? 0 : itemsProvider.getCount();
	}
	
	public TItem getItem(int position)
	{
		return itemsProvider == null ? null : itemsProvider.getItem(position);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A new view is created when there is nothing to reuse or the subclass forbids reuse.
		// Without a layout id, createNewView returns null, fillItemView is skipped, and getView
		// returns null.
		if(convertView == null || !allowReuseItemView())
			convertView = createNewView(position,parent);
		if(convertView != null)
			fillItemView(position,convertView,parent);
		return convertView;
	}
	
	protected View createNewView(int position,ViewGroup parent)
	{
		// Inflating with attachToRoot false applies the parent's layout parameters but leaves
		// adding the view to the caller.
		return itemLayoutResId != null ? getLayoutInflater().inflate(itemLayoutResId, parent,false) : null;
	}
	
	protected abstract void fillItemView(int position,View convertView,ViewGroup parent);

	protected final LayoutInflater getLayoutInflater()
	{
		// The inflater is fetched from the application's system service center on first use. The
		// second check under the lock means concurrent first calls assign it only once.
		if(layoutInflater == null){
			synchronized(this){
				if(layoutInflater == null)
					layoutInflater = ApplicationWithCenters.getInstance().getCenters().getSystemServiceCenter().getLayoutInflater(context);
			}
		}
		return layoutInflater;
	}

	protected boolean allowReuseItemView()
	{
		return true;
	}
 
	public static interface IItemsProvider<TItem>
	{
		TItem getItem(int itemIndex);
		int getCount();
	}
	
	public static abstract class ItemsProviderArrayBase<TItem> implements IItemsProvider<TItem>
	{

		@Override
		public TItem getItem(int itemIndex)
		{
			TItem[] items = obtainItems();
			// obtainItems is called on every access. An index outside the array throws
			// ArrayIndexOutOfBoundsException.
			return items == null ? null : items[itemIndex];
		}

		@Override
		public int getCount()
		{
			TItem[] items = obtainItems();
			return items == null ? 0 : items.length;
		}
		
		protected abstract TItem[] obtainItems();
	}
	
	public static abstract class ItemsProviderListBase<TItem> implements IItemsProvider<TItem>
	{
		
		@Override
		public TItem getItem(int itemIndex)
		{
			List<TItem> items = obtainItems();
			// An index outside the list throws IndexOutOfBoundsException from List.get.
			return items == null ? null : items.get(itemIndex);
		}
		
		@Override
		public int getCount()
		{
			List<TItem> items = obtainItems();
			return items == null ? 0 : items.size();
		}
		
		protected abstract List<TItem> obtainItems();
	}
}
