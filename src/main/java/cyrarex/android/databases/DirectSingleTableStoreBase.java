/*
 * Base for stores backed by one SQLite table whose rows map to data items. It builds a
 * CursorItemMapper around an inner MapperActions that forwards each callback to overridable
 * methods here and to the table operations of SingleTableWrapperBase. Subclasses then supply only
 * the columns, content values and row parsing. Count queries, with optional grouping, run directly
 * on the database and hand each result row to a QueryCallback.
 */
package cyrarex.android.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.List;

import cyrarex.android.utilities.EmptyUtil;
import cyrarex.android.utilities.sqlsupports.SqliteLimitStructure;
import cyrarex.android.utilities.sqlsupports.SqliteOrderByStructure;
import cyrarex.android.utilities.sqlsupports.SqliteWhereStructure;

public abstract class DirectSingleTableStoreBase <TItem extends DataItemBase> extends SingleTableWrapperBase
{
	public static final String COLUMN_COUNT = "_COUNT";
	
	/**
	 * The alias lets callers read the count by the column name COLUMN_COUNT.
	 */
	private static final String COUNT_SQL = "COUNT(*) AS " + COLUMN_COUNT;
	
	/**
	 * MapperActions is an inner class, so its callbacks reach this instance's overrides.
	 */
	private CursorItemMapper<TItem> mapper = new CursorItemMapper<TItem>(new MapperActions());
	
	protected DirectSingleTableStoreBase(Context context, StoreOpenHelper helper)
	{
		super(context, helper);
	}

	protected final CursorItemMapper.IFetchResultBuilder<List<TItem>, TItem> getDefaultItemListBuilder()
	{
		return mapper.getDefaultItemListBuilder();
	}
	
	protected abstract String[] getAllColumns();
	
	/**
	 * Returns null by default, which makes insertItem and updateItem skip the database; subclasses
	 * must override it for writes to happen.
	 */
	public ContentValues makeContentValuesForItem(TItem item)
	{
		return null;
	}

	/**
	 * Puts the id only when it is positive, so new items without an id let SQLite assign one.
	 */
	protected final ContentValues buildDefaultContentValues(TItem item)
	{
		ContentValues values = new ContentValues();
		
		if (item != null)
		{
			Long id = item.getId();
			
			if (id != null && id > 0)
			{
				values.put(getIdColumnName(), item.getId());
			}
		}
		
		return values;
	}
	
	/**
	 * A null item gives a null where structure, and MapperActions then returns 0 for update and
	 * delete.
	 */
	protected SqliteWhereStructure buildWhereStructureForItem(TItem item)
	{
		return item == null
				? null
				: makeWhereStructureForId(item.getId());
	}
	
	/**
	 * Returns null by default, so fetches yield null items until a subclass overrides this.
	 */
	public TItem parseCurrentItem(Cursor cursor)
	{
		return null;
	}
	
	protected void onPreInsertItem(TItem item)
	{
		
	}
	
	public final Long insertItem(TItem item)
	{
		return mapper.insertItem(item);
	}
	
	public final int updateItem(TItem item)
	{
		return mapper.updateItem(item);
	}
	
	public final int deleteItem(TItem item)
	{
		return mapper.deleteItem(item);
	}
	
	public final int deleteItems(TItem[] items)
	{
		return mapper.deleteItems(items);
	}
	
	protected final int deleteItemsByWhere(SqliteWhereStructure where)
	{
		return mapper.deleteItemsByWhere(where);
	}
	
	protected final <TResult> TResult fetchItems(boolean distinct, SqliteWhereStructure where, SqliteOrderByStructure orderBy, SqliteLimitStructure limit, CursorItemMapper.IFetchResultBuilder<TResult, TItem> resultBuilder)
	{
		return mapper.fetchItems(distinct, where, orderBy, limit, resultBuilder);
	}
	
	/**
	 * The count column always comes first, so cursor index 0 is the count in every row. For
	 * example, groupByColumns {"a","b"} gives columns {COUNT(*) AS _COUNT, a, b} and GROUP BY
	 * "a,b". queryCallback runs once per result row, and the cursor is closed afterwards.
	 */
	public final void count(String[] groupByColumns, SqliteWhereStructure where, String having, SqliteOrderByStructure orderBy, SqliteLimitStructure limit, QueryCallback queryCallback)
	{
		String[] columns = null;
		String groupBy = null;
		String havingString = null;
		
		// With no group columns the having argument is dropped and the query returns a single
		// total row.
		if (EmptyUtil.isEmpty(groupByColumns))
		{
			columns = new String[] { COUNT_SQL };
		}
		else
		{
			columns = new String[1 + groupByColumns.length];
			columns[0] = COUNT_SQL;
			
			StringBuilder groupByBuilder = new StringBuilder();
			for (int i = 0; i < groupByColumns.length; i++)
			{
				columns[i + 1] = groupByColumns[i];
				
				if (i != 0)
				{
					groupByBuilder.append(",");
				}
				
				groupByBuilder.append(groupByColumns[i]);
			}
			
			groupBy = groupByBuilder.toString();
			// having only applies when grouping
			havingString = having;
		}
		
		String whereString = where == null
				? null
				: where.getClause();
		String[] whereArgs = where == null
				? null
				: where.getArgs();
		String orderByString = orderBy == null
				? null
				: orderBy.toString();
		String limitString = limit == null
				? null
				: limit.toString();
		
		Cursor cursor = getDatabase().query(getTableName(), columns, whereString, whereArgs, groupBy, havingString, orderByString, limitString);
		
		if (cursor != null)
		{
			try
			{
				if (cursor.moveToFirst())
				{
					do
					{
						queryCallback.dealRecord(cursor);
					}
					while (cursor.moveToNext());
				}
			}
			finally
			{
				cursor.close();
			}
		}
	}
	
	public final int count(SqliteWhereStructure where)
	{
		return count(where, null, null);
	}
	
	public final int count(SqliteWhereStructure where, SqliteOrderByStructure orderBy, SqliteLimitStructure limit)
	{
		// A one-element array lets the anonymous callback write the result; it stays 0 if no row
		// comes back.
		final int[] ret = {0};
		
		count(null, where, null, orderBy, limit, new QueryCallback()
		{
			@Override
			public void dealRecord(Cursor cursor)
			{
				ret[0] = cursor.getInt(0);
			}
		});
		
		return ret[0];
	}
	
	protected final Cursor fetchCursor(boolean distinct, String[] columns, SqliteWhereStructure where, SqliteOrderByStructure orderBy, SqliteLimitStructure limit)
	{
		return mapper.fetchCursor(distinct, columns, where, orderBy, limit);
	}
	
	public final TItem fetchItemById(long id)
	{
		return mapper.fetchItemById(id);
	}
	
	protected final TItem fetchSingleItem(SqliteWhereStructure where, SqliteOrderByStructure orderBy, SqliteLimitStructure limit)
	{
		return mapper.fetchSingleItem(where, orderBy, limit);
	}
	
	protected interface QueryCallback
	{
		void dealRecord(Cursor cursor);
	}
	
	private class MapperActions implements CursorItemMapper.IMapperActions<TItem>
	{
		@Override
		public String[] getAllColumns()
		{
			return DirectSingleTableStoreBase.this.getAllColumns();
		}
		
		@Override
		public ContentValues makeContentValuesForItem(TItem item)
		{
			return DirectSingleTableStoreBase.this.makeContentValuesForItem(item);
		}
		
		@Override
		public SqliteWhereStructure buildWhereStructureForItem(TItem item)
		{
			return DirectSingleTableStoreBase.this.buildWhereStructureForItem(item);
		}
		
		@Override
		public TItem parseCurrentItem(Cursor cursor)
		{
			return DirectSingleTableStoreBase.this.parseCurrentItem(cursor);
		}
		
		@Override
		public void onPreInsertItem(TItem item)
		{
			DirectSingleTableStoreBase.this.onPreInsertItem(item);
		}
		
		@Override
		public Long insert(TItem item, ContentValues values)
		{
			// SQLiteDatabase.insert returns -1 on failure; mapping that to null makes the mapper
			// leave the item's id unchanged.
			long id = DirectSingleTableStoreBase.this.insert(values);
			return id < 0 ? null : id;
		}
		
		@Override
		public int update(TItem item, ContentValues values, SqliteWhereStructure where)
		{
			// A null where means the item has no id, so nothing is updated instead of every row.
			return where == null
					? 0
					: DirectSingleTableStoreBase.this.update(values, where);
		}
		
		@Override
		public int delete(TItem item, SqliteWhereStructure where)
		{
			// Same guard as update: without a where structure no row is deleted.
			return where == null
					? 0
					: DirectSingleTableStoreBase.this.delete(where);
		}
		
		@Override
		public Cursor query(boolean distinct, String[] columns, SqliteWhereStructure where, SqliteOrderByStructure orderBy, SqliteLimitStructure limit)
		{
			return DirectSingleTableStoreBase.this.query(distinct, columns, where, orderBy, limit);
		}
		
		@Override
		public Cursor queryById(long id, String[] columns)
		{
			// Selects by the id column with distinct set and no ordering or limit.
			return this.query(true, columns, DirectSingleTableStoreBase.this.makeWhereStructureForId(id), null, null);
		}
	}
}
