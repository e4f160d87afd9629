/*
 * Exposes one SQLite table as an Android ContentProvider. Each provider call becomes a call on a
 * TableWrapper created on first use, which takes its table name, schema info and id column from
 * this provider's abstract and overridable methods. A URI whose last path segment parses as a
 * positive number narrows query, update and delete to that row, on top of any selection. Distinct
 * and limit for queries are read from the URI through SqlUtil. File opening goes to an optional
 * custom opener or else to the platform's default helper.
 */
package cyrarex.android.databases;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

import cyrarex.android.utilities.SqlUtil;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public abstract class SingleTableContentProviderBase extends ContentProvider
{
	private class TableWrapper extends SingleTableWrapperBase
	{
		protected TableWrapper(Context context, StoreOpenHelper helper)
		{
			super(context, helper);
		}

		@Override
		public String getTableName()
		{
			return SingleTableContentProviderBase.this.getTableName();
		}

		@Override
		protected TableSchemaAutomationInfo getTableSchemaAutomationInfo()
		{
			return SingleTableContentProviderBase.this.getTableSchemaAutomationInfo();
		}
		
		/**
		 * A null override keeps the base id column, BaseColumns._ID.
		 */
		@Override
		public String getIdColumnName() 
		{
			String idColumnName = SingleTableContentProviderBase.this.getIdColumnNameOverwrite();
			return idColumnName == null
					? super.getIdColumnName()
					: idColumnName;
		}
	}
	
	public static interface ICustomFileOpener
	{
		ParcelFileDescriptor openFile(SingleTableContentProviderBase contentProvider, Uri contentUri, String mode) throws FileNotFoundException;
	}
	
	private TableWrapper tableWrapper;
	
	protected String getIdColumnNameOverwrite()
	{
		return null;
	}

	protected abstract String getTableName();
	
	protected abstract TableSchemaAutomationInfo getTableSchemaAutomationInfo();
	
	protected abstract StoreOpenHelper getStoreOpenHelper();
	
	protected abstract Uri getBaseContentUri();
	
	protected ICustomFileOpener getCustomFileOpener()
	{
		return null;
	}
	
	/**
	 * The wrapper is created on first use inside a lock on this provider, so concurrent calls
	 * create only one wrapper. By then getContext returns the provider's context.
	 */
	protected final TableWrapper getTableWrapper()
	{
		if (tableWrapper == null)
		{
			synchronized(this)
			{
				if (tableWrapper == null)
				{
					tableWrapper = new TableWrapper(getContext(), getStoreOpenHelper());
				}
			}
		}
		
		return tableWrapper;
	}
	
	@Override
	public String getType(Uri contentUri)
	{
		return null;
	}
	
	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Cursor query(Uri contentUri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		Cursor cursor = null;
		
		if (contentUri != null)
		{
			LogStub.log(new LogEntry(300, this, "Querying content for \"%s\"...", contentUri));
			
			// A positive numeric last segment targets that row. For example, ".../items/5" gives
			// id 5, while ".../items" or ".../items/0" leaves id null and uses the selection
			// alone.
			Long id = parseOptionalId(contentUri);
			if (id != null && id.intValue() <= 0)
			{
				id = null;
			}
			
			boolean distinct = SqlUtil.parseDistinct(contentUri);
			String limit = SqlUtil.parseLimit(contentUri);
			
			cursor = getTableWrapper().queryByOptionalId(id, distinct, projection, selection, selectionArgs, sortOrder, limit);
		}
		
		return cursor;
	}

	/**
	 * Returns null when the URI has no path segments or its last segment is not a decimal long.
	 */
	private static Long parseOptionalId(Uri contentUri)
	{
		String last = contentUri.getLastPathSegment();
		if (last == null)
		{
			return null;
		}
		try
		{
			return Long.parseLong(last);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * A negative id, which insert gets on failure, yields a null URI.
	 */
	protected Uri getContentUriWithId(long id)
	{
		return id < 0
				? null
				: ContentUris.withAppendedId(getBaseContentUri(), id);
	}
	
	@Override
	public Uri insert(Uri contentUri, ContentValues values)
	{
		// The URI is not used to pick a row; the values go straight into the wrapped table.
		long id = getTableWrapper().insert(values);
		Uri result = getContentUriWithId(id);
		
		if (id >= 0)
		{
			LogStub.log(new LogEntry(300, this, "Inserted content at \"%s\"...", result));
		}
		else
		{
			LogStub.log(new LogEntry(700, this, "Failed to insert content \"%s\" at \"%s\"...", values, contentUri));
		}
		
		return result;
	}

	@Override
	public int delete(Uri contentUri, String selection, String[] selectionArgs)
	{
		int result = 0;
		
		if (contentUri != null)
		{
			Long id = parseOptionalId(contentUri);
			if (id != null && id.intValue() <= 0)
			{
				id = null;
			}
			
			result = getTableWrapper().deleteByOptionalId(id, selection, selectionArgs);
			
			// Logged whatever the deleted count is, including 0.
			LogStub.log(new LogEntry(300, this, "Deleted content at \"%s\"...", contentUri));
		}
		
		return result;
	}

	@Override
	public int update(Uri contentUri, ContentValues values, String selection, String[] selectionArgs)
	{
		int result = 0;
		
		if (contentUri != null)
		{
			Long id = parseOptionalId(contentUri);
			if (id != null && id.intValue() <= 0)
			{
				id = null;
			}
			
			result = getTableWrapper().updateByOptionalId(values, id, selection, selectionArgs);
			
			LogStub.log(new LogEntry(300, this, "Updated content at \"%s\"...", contentUri));
		}
		
		return result;
	}

	public final ParcelFileDescriptor openFileDefault(Uri contentUri, String mode) throws FileNotFoundException
	{
		return openFileHelper(contentUri, mode);
	}
	
	/**
	 * A custom opener, when supplied, replaces openFileHelper entirely.
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri contentUri, String mode) throws FileNotFoundException
	{
		LogStub.log(new LogEntry(300, SingleTableContentProviderBase.this, "Opening file descriptor for \"%s\"...", contentUri));
		
		ICustomFileOpener customFileOpener = getCustomFileOpener();
		return customFileOpener == null
				? openFileDefault(contentUri, mode)
				: customFileOpener.openFile(this, contentUri, mode);
	}
}
