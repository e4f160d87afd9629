package cyrarex.android.databases;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.SqlUtil;
import cyrarex.android.utilities.sqlsupports.SqliteLimitStructure;
import cyrarex.android.utilities.sqlsupports.SqliteOrderByStructure;
import cyrarex.android.utilities.sqlsupports.SqliteWhereStructure;

/**
 * An ancestor class which can access its data store in an indirect manner via a
 * {@link android.content.ContentProvider}.
 * 
 * @param <TItem>
 *            The type of the items being managed.
 */
public abstract class StoreViaContentProviderBase<TItem extends DataItemBase> {

	private final Context context;

	private CursorItemMapper<TItem> mapper;

	/**
	 * Initialize the class.
	 * 
	 * @param context
	 */
	protected StoreViaContentProviderBase(Context context) {
		ExceptionUtil.assertArgumentNotNull(context, "context");
		this.context = context;
		// The mapper holds the shared insert, update, delete and fetch logic. MapperActions routes
		// its callbacks back to the overridable methods below and runs the storage operations
		// through the ContentResolver.
		mapper = new CursorItemMapper<TItem>(new MapperActions());
	}

	/**
	 * Gets the base {@link Uri} via which the data store can be accessed.
	 * 
	 * @return The base {@code Uri} or {@code null}.
	 */
	protected abstract Uri getBaseContentUri();

	/**
	 * Builds the {@link Uri} for accessing a specified item in the data store.
	 * 
	 * @param item
	 *            The item being accessed.
	 * @return
	 */
	public Uri getContentUri(TItem item) {
		// With an item that has an ID, the ID is appended as the last path segment. Otherwise the
		// base URI is used as is. Insert, update and delete all target this URI.
		Uri uri = getBaseContentUri();
		if (item != null) {
			Long id = item.getId();
			if (id != null) {
				uri = ContentUris.withAppendedId(uri, id);
			}
		}
		return uri;
	}

	/**
	 * Builds the {@link Uri} for accessing a specified item in the data store.
	 * 
	 * @param id
	 *            The ID of the item being accessed.
	 * @return The built {@code Uri} or {@code null}.
	 */
	public Uri getContentUriById(Long id) {
		Uri uri = getBaseContentUri();
		// With a null ID the base URI is returned unchanged.
		return id != null ? ContentUris.withAppendedId(getBaseContentUri(), id) : uri;
	}

	/**
	 * Gets all columns in the data store.
	 * 
	 * @return A string array of the columns in the data store.
	 */
	protected abstract String[] getAllColumns();

	/**
	 * Gets the column name for the ID field.
	 * 
	 * @return The name of the column for the ID field. By default "_id" will be returned.
	 */
	public String getIdColumnName() {
		// buildDefaultContentValues stores the ID under this name, so overriding it changes the
		// column written.
		return BaseColumns._ID;
	}

	/**
	 * Determines whether the specified {@link Uri} is supported by this class.
	 * 
	 * @param uri
	 * @return {@code true} if the specified {@code Uri} is supported and matched the formats required; otherwise {@code false}.
	 */
	protected abstract boolean isCorrectUri(Uri uri);

	protected final ContentResolver getContentResolver() {
		return context.getContentResolver();
	}

	/**
	 * Gets the proper {@link CursorItemMapper.IFetchResultBuilder ContentUriItemListBuilder} for making the mapping.
	 * 
	 * @return
	 */
	protected final CursorItemMapper.IFetchResultBuilder<List<TItem>, TItem> getDefaultItemListBuilder() {
		return mapper.getDefaultItemListBuilder();
	}

	/**
	 * Builds a new {@link ContentValues} for the specified item. The ID of the item is put into it
	 * when it is positive.
	 * 
	 * @return The {@code ContentValues} being built.
	 */
	protected final ContentValues buildDefaultContentValues(TItem item) {
		ContentValues values = new ContentValues();
		if (item != null) {
			Long id = item.getId();
			// Zero and negative IDs count as unassigned and are left out of the values.
			if (id != null && id > 0) {
				values.put(getIdColumnName(), item.getId());
			}
		}
		return values;
	}

	/**
	 * Override this method to initialize the {@link ContentValues} for the specified item. The returned
	 * {@link ContentValues} must not be null. The IDs existed in the item will not be inserted into the
	 * {@link ContentValues} object.
	 * 
	 * @return The {@code ContentValues} being built. The default implementation returns {@code null}.
	 */
	protected ContentValues makeContentValuesForItem(TItem item) {
		return null;
	}

	/**
	 * Override this method to build a {@link SqliteWhereStructure} to locate the record/row which is associated
	 * with the specified item. The specified item must not be null.
	 * 
	 * @return The {@code SqliteWhereStructure} being built; or {@code null}. The default implementation returns
	 *         {@code null}.
	 */
	protected SqliteWhereStructure buildWhereStructureForItem(TItem item) {
		return null;
	}

	/**
	 * Override this method to parse values from {@link Cursor} to build an item. The current position of
	 * {@link Cursor} already was set to the record/row that the new item will be built from. So this routine
	 * simply extracts values from the cursor to build a new item. The Cursor should not be closed in this
	 * routine. DO NOT try to call {@link Cursor#moveToNext()}, our code will do it after calling to this
	 * routine.
	 * 
	 * @param cursor
	 *            The {@link Cursor} which stores the result of a fetch operation.
	 * @return A new instance of {@code TItem} built from current row of specified cursor. The default
	 *         implementation returns {@code null}.
	 */
	protected TItem parseCurrentItem(@SuppressWarnings("unused") Cursor cursor) {
		return null;
	}

	/**
	 * Override this method to do some stuff before an {@code INSERT} operation.
	 * 
	 * @param item
	 *            The item being inserting.
	 */
	protected void onPreInsertItem(TItem item) {
	}

	/**
	 * Create a new item in the data store.
	 * 
	 * @param item
	 *            The item being inserted.
	 * @return The ID of the new item; or {@code null}.
	 */
	public final Long insertItem(TItem item) {
		return mapper.insertItem(item);
	}

	/**
	 * Update the specified item in the data store.
	 * 
	 * @param item
	 *            The item being updated. It must not be {@code null}.
	 * @return The number of records/rows being affected.
	 */
	public final int updateItem(TItem item) {
		return mapper.updateItem(item);
	}

	/**
	 * Delete a single record from the data store pointed by the specified item object.
	 * 
	 * @param item
	 * @return The number of records/rows being affected.
	 */
	public final int deleteItem(TItem item) {
		return mapper.deleteItem(item);
	}

	/**
	 * Delete a series of items from the data store.
	 * 
	 * @param items
	 *            One or more items to be deleted.
	 * @return The number of records/rows being affected.
	 */
	public final int deleteItems(TItem[] items) {
		return mapper.deleteItems(items);
	}

	/**
	 * Delete several items from the data store which matches the specified where clause and arguments.
	 * 
	 * @param whereStructure
	 *            (Optional) The where clause which encapsulates statements and arguments. It may be {@code null}.
	 * @return The number of records/rows being affected.
	 */
	protected final int deleteItemsByWhere(SqliteWhereStructure whereStructure) {
		return mapper.deleteItemsByWhere(whereStructure);
	}

	/**
	 * Fetch rows from data store via specified parameters.
	 * 
	 * @param <TResult>
	 *            The type of the result.
	 * @param distinct
	 *            (Optional) Whether use "DISTINCT" to filter out duplicated rows/records.
	 * @param whereStructure
	 *            (Optional) Provides data for a WHERE clause.
	 * @param orderByStructure
	 *            (Optional) Provides data for an ORDER BY clause.
	 * @param limitStructure
	 *            (Optional) Provides data for a LIMIT clause.
	 * @param resultBuilder
	 *            An instance of {@link CursorItemMapper.IFetchResultBuilder} which is used for extracting
	 *            items from result, and building proper return value.
	 * @return The fetch result object.
	 */
	protected final <TResult> TResult fetchItems(boolean distinct, SqliteWhereStructure whereStructure, SqliteOrderByStructure orderByStructure, SqliteLimitStructure limitStructure, CursorItemMapper.IFetchResultBuilder<TResult, TItem> resultBuilder) {
		return mapper.fetchItems(distinct, whereStructure, orderByStructure, limitStructure,
				resultBuilder);
	}

	/**
	 * Fetch {@link Cursor} from data store via specified parameters. Callers should close the cursor when it is
	 * no longer needed.
	 * 
	 * @param distinct
	 *            (Optional) Whether use "DISTINCT" to filter out duplicated rows/records.
	 * @param columnNames
	 *            A string array of column names which the selection will retrieve. Pass {@code null} to
	 *            select all columns.
	 * @param whereStructure
	 *            (Optional) Provides data for a WHERE clause.
	 * @param orderByStructure
	 *            (Optional) Provides data for an ORDER BY clause.
	 * @param limitStructure
	 *            (Optional) Provides data for a LIMIT clause.
	 * @return The fetch result object.
	 */
	protected final Cursor fetchCursor(boolean distinct, String[] columnNames, SqliteWhereStructure whereStructure, SqliteOrderByStructure orderByStructure, SqliteLimitStructure limitStructure) {
		return mapper.fetchCursor(distinct, columnNames, whereStructure, orderByStructure, limitStructure);
	}

	/**
	 * Fetch a single item from the data store pointed by the specified ID.
	 * 
	 * @param id
	 *            The ID of the item being retrieved.
	 * @return The specified item; or {@code null}.
	 */
	public final TItem fetchItemById(long id) {
		return mapper.fetchItemById(id);
	}

	/**
	 * Fetch a single item from the data store pointed by the specified {@link Uri}.
	 * 
	 * @param uri
	 *            The {@code Uri} which points to the specified item.
	 * @return The specified item; or {@code null}.
	 */
	public final TItem fetchItemByUri(Uri uri) {
		TItem item = null;
		// A null URI, or one rejected by isCorrectUri, returns null without querying the provider.
		if (uri != null && isCorrectUri(uri)) {
			// Selection and sort are left null because the URI alone has to identify the row.
			Cursor c = getContentResolver().query(uri, getAllColumns(), null, null, null);
			item = mapper.fetchSingleItemFromCursor(c);
		}
		return item;
	}

	/**
	 * Fetch a single item from the data store by the specified parameters.
	 * 
	 * @param whereStructure
	 *            (Optional) The where clause which encapsulates statements and arguments.
	 * @param orderByStructure
	 *            (Optional) ORDER BY clause.
	 * @param limitStructure
	 *            (Optional) LIMIT clause.
	 * @return The instance of {@code TItem} which matches the specified parameters; or {@code null}.
	 */
	protected final TItem fetchSingleItem(SqliteWhereStructure whereStructure, SqliteOrderByStructure orderByStructure, SqliteLimitStructure limitStructure) {
		return mapper.fetchSingleItem(whereStructure, orderByStructure, limitStructure);
	}

	/**
	 * This is the adapter handed to the mapper. It forwards the item hooks to the outer class and
	 * maps each storage operation onto a ContentResolver call.
	 */
	private class MapperActions implements CursorItemMapper.IMapperActions<TItem> {

		@Override
		public String[] getAllColumns() {
			return StoreViaContentProviderBase.this.getAllColumns();
		}

		@Override
		public ContentValues makeContentValuesForItem(TItem item) {
			return StoreViaContentProviderBase.this.makeContentValuesForItem(item);
		}

		@Override
		public SqliteWhereStructure buildWhereStructureForItem(TItem item) {
			return StoreViaContentProviderBase.this.buildWhereStructureForItem(item);
		}

		@Override
		public TItem parseCurrentItem(Cursor c) {
			return StoreViaContentProviderBase.this.parseCurrentItem(c);
		}

		@Override
		public void onPreInsertItem(TItem item) {
			StoreViaContentProviderBase.this.onPreInsertItem(item);
		}

		@Override
		public Long insert(TItem item, ContentValues values) {
			Uri retUri = getContentResolver().insert(getContentUri(item), values);
			// Returns null when the provider returns no URI. Otherwise the ID is read from the
			// last path segment of the returned URI.
			return retUri == null ? null : ContentUris.parseId(retUri);
		}

		@Override
		public int update(TItem item, ContentValues values, SqliteWhereStructure whereStructure) {
			// A null where structure sends both a null clause and null arguments.
			return getContentResolver().update(getContentUri(item), values,
					whereStructure == null ? null : whereStructure.getClause(),
					whereStructure == null ? null : whereStructure.getArgs());
		}

		@Override
		public int delete(TItem item, SqliteWhereStructure whereStructure) {
			// Where handling is the same as in update. With an item that has an ID, the request
			// goes to that item's URI. A null item with a null where structure targets the whole
			// base URI.
			return getContentResolver().delete(getContentUri(item),
					whereStructure == null ? null : whereStructure.getClause(),
					whereStructure == null ? null : whereStructure.getArgs());
		}

		@Override
		public Cursor query(boolean distinct, String[] columnNames, SqliteWhereStructure whereStructure, SqliteOrderByStructure orderByStructure, SqliteLimitStructure limitStructure) {
			// ContentResolver.query has no parameters for DISTINCT or LIMIT, so both travel in the
			// URI, and the provider must read them back from there. Only the base URI is used,
			// never an item URI.
			Uri uri = SqlUtil.withAppendDistinct(getBaseContentUri(), distinct);
			uri = SqlUtil.withAppendLimit(uri, limitStructure == null ? null : limitStructure.toString());

			// The ORDER BY text is passed as the sort order argument.
			return getContentResolver().query(uri, columnNames,
					whereStructure == null ? null : whereStructure.getClause(),
					whereStructure == null ? null : whereStructure.getArgs(),
					orderByStructure == null ? null : orderByStructure.toString());
		}

		@Override
		public Cursor queryById(long id, String[] columnNames) {
			// The primitive ID is boxed, so it is always appended to the base URI.
			return getContentResolver().query(getContentUriById(id), columnNames, null, null, null);
		}
	}
}
