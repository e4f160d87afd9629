/*
 * Maps data items to and from the rows of one SQLite table through a set of callbacks, so one
 * generic class can serve any table. The mapper holds no database itself. Each insert, update,
 * delete and query goes to the IMapperActions given at construction, and the mapper fixes the
 * order of steps around those calls. Reads go through fetchItemsFromCursor or
 * fetchSingleItemFromCursor, which walk a cursor, parse each row through the actions and then
 * close it. IFetchResultBuilder lets a caller choose the shape of a multi-row result, and a list
 * builder is provided by default.
 */
package cyrarex.android.databases;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.sqlsupports.SqliteLimitStructure;
import cyrarex.android.utilities.sqlsupports.SqliteOrderByStructure;
import cyrarex.android.utilities.sqlsupports.SqliteWhereStructure;

public class CursorItemMapper <TItem extends DataItemBase>
{
	/**
	 * Shapes a multi-row fetch: initialResult is called once before any row is read, then
	 * addResultItem once per parsed row, in cursor order.
	 */
	public static interface IFetchResultBuilder<TResult, TItem>
	{
		TResult initialResult();
		
		void addResultItem(TResult result, TItem item);
	}
	
	/**
	 * Carries all table-specific work: column set, item-to-values conversion, row parsing, the
	 * where clause that identifies an item, and the raw database operations.
	 */
	public static interface IMapperActions<TItem>
	{
		String[] getAllColumns();
		
		ContentValues makeContentValuesForItem(TItem item);
		
		SqliteWhereStructure buildWhereStructureForItem(TItem item);
		
		TItem parseCurrentItem(Cursor cursor);
		
		void onPreInsertItem(TItem item);
		
		Long insert(TItem item, ContentValues values);
		
		int update(TItem item, ContentValues values, SqliteWhereStructure where);
		
		int delete(TItem item, SqliteWhereStructure where);
		
		Cursor query(boolean distinct, String[] columns, SqliteWhereStructure where, SqliteOrderByStructure orderBy, SqliteLimitStructure limit);
		
		Cursor queryById(long id, String[] columns);
	}
	
	private IMapperActions<TItem> mapperActions;
	
	/**
	 * Creates a new ArrayList on every fetch, so this one instance can be shared by all calls.
	 */
	private IFetchResultBuilder<List<TItem>, TItem> itemListBuilder = new IFetchResultBuilder<List<TItem>, TItem>()
	{
		@Override
		public List<TItem> initialResult()
		{
			return new ArrayList<TItem>();
		}

		@Override
		public void addResultItem(List<TItem> result, TItem item)
		{
			result.add(item);
		}
	};
	
	public final IFetchResultBuilder<List<TItem>, TItem> getDefaultItemListBuilder()
	{
		return itemListBuilder;
	}
	
	protected CursorItemMapper(IMapperActions<TItem> mapperActions)
	{
		ExceptionUtil.assertArgumentNotNull(mapperActions, "mapperActions");
		this.mapperActions = mapperActions;
	}
	
	/**
	 * onPreInsertItem runs before the content values are built, so changes it makes to the item
	 * reach the stored row. Returns null without inserting when makeContentValuesForItem yields
	 * null; on success the new id is written back into the item.
	 */
	public final Long insertItem(TItem item)
	{
		ExceptionUtil.assertArgumentNotNull(item, "item");
		
		Long id = null;
		
		if (item != null)
		{
			mapperActions.onPreInsertItem(item);
	
			ContentValues values = mapperActions.makeContentValuesForItem(item);
			if (values != null)
			{
				id = mapperActions.insert(item, values);
				if (id != null)
				{
					item.setId(id.longValue());
				}
			}
		}
		
		return id;
	}
	
	/**
	 * Returns 0 without touching the database when no content values are produced; otherwise the
	 * target rows are chosen by the item's where structure.
	 */
	public final int updateItem(TItem item)
	{
		ExceptionUtil.assertArgumentNotNull(item, "item");
		
		int result = 0;

		ContentValues values = mapperActions.makeContentValuesForItem(item);
		if (values != null)
		{
			SqliteWhereStructure where = mapperActions.buildWhereStructureForItem(item);
			result = mapperActions.update(item, values, where);
		}
		
		return result;
	}
	
	public final int deleteItem(TItem item)
	{
		ExceptionUtil.assertArgumentNotNull(item, "item");
		
		SqliteWhereStructure where = mapperActions.buildWhereStructureForItem(item);
		
		return mapperActions.delete(item, where);
	}
	
	/**
	 * Deletes one item at a time and sums the affected row counts; an empty array returns 0.
	 */
	public final int deleteItems(TItem[] items)
	{
		ExceptionUtil.assertArgumentNotNull(items, "items");
		
		int result = 0;

		for (TItem item : items)
		{
			result += deleteItem(item);
		}
		
		return result;
	}
	
	/**
	 * Passes a null item, so IMapperActions.delete must accept a null item.
	 */
	public final int deleteItemsByWhere(SqliteWhereStructure where)
	{
		return mapperActions.delete(null, where);
	}
	
	/**
	 * Returns the builder's initial result unchanged for a null or empty cursor. The cursor is
	 * closed in the finally block even if parsing throws, so callers must not use it afterwards.
	 */
	public final <TResult> TResult fetchItemsFromCursor(Cursor cursor, IFetchResultBuilder<TResult, TItem> resultBuilder)
	{
		ExceptionUtil.assertArgumentNotNull(resultBuilder, "resultBuilder");
		
		TResult result = resultBuilder.initialResult();
		
		if (cursor != null)
		{
			try
			{
				// moveToFirst returning false means no rows; the do-while then handles the first
				// row before advancing.
				if (cursor.moveToFirst())
				{
					do
					{
						TItem item = mapperActions.parseCurrentItem(cursor);
						
						resultBuilder.addResultItem(result, item);
					}
					while (cursor.moveToNext());
				}
			}
			finally
			{
				cursor.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Parses only the first row and ignores the rest; returns null for a null or empty cursor, and
	 * always closes the cursor.
	 */
	public final TItem fetchSingleItemFromCursor(Cursor cursor)
	{
		TItem result = null;
		
		if (cursor != null)
		{
			try
			{
				if (cursor.moveToFirst())
				{
					result = mapperActions.parseCurrentItem(cursor);
				}
			}
			finally
			{
				cursor.close();
			}
		}
		
		return result;
	}
	
	public final <TResult> TResult fetchItems(boolean distinct, SqliteWhereStructure where, SqliteOrderByStructure orderBy, SqliteLimitStructure limit, IFetchResultBuilder<TResult, TItem> resultBuilder)
	{
		ExceptionUtil.assertArgumentNotNull(resultBuilder, "resultBuilder");
		
		// Queries the full column set from getAllColumns, so parseCurrentItem finds every column
		// it reads.
		return fetchItemsFromCursor(fetchCursor(distinct, mapperActions.getAllColumns(), where, orderBy, limit), resultBuilder);
	}
	
	public final Cursor fetchCursor(boolean distinct, String[] columns, SqliteWhereStructure where, SqliteOrderByStructure orderBy, SqliteLimitStructure limit)
	{
		return mapperActions.query(distinct, columns, where, orderBy, limit);
	}
	
	public final TItem fetchItemById(long id)
	{
		return fetchSingleItemFromCursor(mapperActions.queryById(id, mapperActions.getAllColumns()));
	}
	
	public final TItem fetchSingleItem(SqliteWhereStructure where, SqliteOrderByStructure orderBy, SqliteLimitStructure limit)
	{
		// Runs with distinct set to true and returns only the first row of the result.
		return fetchSingleItemFromCursor(fetchCursor(true, mapperActions.getAllColumns(), where, orderBy, limit));
	}
}
