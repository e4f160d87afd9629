/*
 * Wraps a single table in a database owned by a StoreOpenHelper and exposes insert, query, update
 * and delete scoped to that table. Every operation fetches the database through getDatabase, and
 * the first such call also runs the helper's per-table initialization with the subclass's schema
 * automation info. Where clauses are SqliteWhereStructure values built from an id alone, or from a
 * caller selection joined with an optional id. The class also holds SQL format strings for schema
 * upgrades.
 */
package cyrarex.android.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.StringUtil;
import cyrarex.android.utilities.sqlsupports.SqliteLimitStructure;
import cyrarex.android.utilities.sqlsupports.SqliteOrderByStructure;
import cyrarex.android.utilities.sqlsupports.SqliteWhereStructure;

public abstract class SingleTableWrapperBase
{
	/**
	 * Each takes the table name then the column name, filled in through
	 * StringUtil.formatInvariant.
	 */
	public static final String ALERT_TABLE_ADD_INTEGER_NULL = "ALTER TABLE %s ADD COLUMN %s integer null";
	public static final String ALERT_TABLE_ADD_SMALLINT_NULL = "ALTER TABLE %s ADD COLUMN %s smallint null";
	public static final String ALERT_TABLE_ADD_TINYINT_NULL = "ALTER TABLE %s ADD COLUMN %s tinyint null";
	public static final String ALERT_TABLE_ADD_TEXT_NULL = "ALTER TABLE %s ADD COLUMN %s text null";
	/**
	 * The value is inserted without quotes, so these fit numeric values.
	 */
	public static final String UPDATE_TABLE_NO_QUOT_IS_NOT_NULL = "UPDATE %s SET %s = %s WHERE %s IS NOT NULL";
	public static final String UPDATE_TABLE_NO_QUOT_IS_NULL = "UPDATE %s SET %s = %s WHERE %s IS NULL";
	public static final String UPDATE_TABLE_NO_QUOT = "UPDATE %s SET %s = %s";
	
	static final int TABLE_VERSION_START_NUMBER = 1;
	
	/**
	 * For example, ("t", "c", 3, true) gives "UPDATE t SET c = 3 WHERE c IS NOT NULL"; with false
	 * the WHERE is dropped and every row is set.
	 */
	public static final String getSetValueUpdateString(String tableName, String columnName, int value, boolean editOnlyIfExists)
	{
		String valueString = editOnlyIfExists
				? StringUtil.formatInvariant(SingleTableWrapperBase.UPDATE_TABLE_NO_QUOT_IS_NOT_NULL, tableName, columnName, value, columnName) 
				: StringUtil.formatInvariant(SingleTableWrapperBase.UPDATE_TABLE_NO_QUOT, tableName, columnName, value);
		
		return valueString;
	}
	
	private Context context;
	private StoreOpenHelper helper;
	private boolean initialized;
	
	protected SingleTableWrapperBase(Context context, StoreOpenHelper helper)
	{
		ExceptionUtil.assertArgumentNotNull(context, "context");
		ExceptionUtil.assertArgumentNotNull(helper, "helper");
		
		this.context = context;
		this.helper = helper;
	}
	
	public abstract String getTableName();

	protected abstract TableSchemaAutomationInfo getTableSchemaAutomationInfo();
	
	protected boolean requiresTableSchemaAutomation()
	{
		return true;
	}
	
	public String getIdColumnName()
	{
		return BaseColumns._ID;
    }
	
	protected final Context getContext()
	{
		return context;
	}

	/**
	 * Synchronized so initialization runs once even under concurrent calls. initialized is set
	 * only after initializeDatabase returns, so if it throws, the next call tries again.
	 */
	protected final synchronized SQLiteDatabase getDatabase()
	{
		// This same handle also serves the insert, update and delete methods below.
		SQLiteDatabase db = helper.getReadableDatabase();
		
		if (!initialized)
		{
			helper.initializeDatabase(db, getTableName(), getTableSchemaAutomationInfo(), requiresTableSchemaAutomation());
			initialized = true;
		}
		
		return db;
	}
	
	public final void closeDatabase()
	{
	}
	
	protected final Cursor query(boolean distinct, String[] columns, SqliteWhereStructure where, SqliteOrderByStructure orderBy, SqliteLimitStructure limit)
	{
		String orderByString = orderBy == null
				? null
				: orderBy.toString();
		
		String limitString = limit == null
				? null
				: limit.toString();
		
		return query(distinct, columns, where, orderByString, limitString);
	}
	
	/**
	 * Always passes null for group by and having; count queries in DirectSingleTableStoreBase call
	 * the database directly for those.
	 */
	private final Cursor query(boolean distinct, String[] columns, SqliteWhereStructure where, String orderBy, String limit)
	{
		return getDatabase().query(
			distinct,
			getTableName(), 
			columns, 
			where == null ? null : where.getClause(), 
			where == null ? null : where.getArgs(),
			null,
			null,
			orderBy,
			limit);
	}
	
	/**
	 * A null where passes a null clause, which SQLiteDatabase applies to every row.
	 */
	protected final int update(ContentValues values, SqliteWhereStructure where)
	{
		return this.getDatabase().update(
				this.getTableName(),
				values,
				where == null ? null : where.getClause(),
				where == null ? null : where.getArgs());
	}
	
	protected final int delete(SqliteWhereStructure where)
	{
		return this.getDatabase().delete(
				this.getTableName(),
				where == null ? null : where.getClause(),
				where == null ? null : where.getArgs());
	}
	
	//Expose all the database actions
	
	public final long insert(ContentValues values)
	{
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		return getDatabase().insert(getTableName(), null, values);
	}
	
	public final Cursor queryByOptionalId(Long id, boolean distinct, String[] columns, String selection, String[] selectionArgs, String sortOrder, String limit)
	{
		return query(distinct, columns, makeWhereStructureForOptionalId(id, selection, selectionArgs), sortOrder, limit);
	}
	
	public final int updateByOptionalId(ContentValues values, Long id, String selection, String[] selectionArgs)
	{
		return update(values, makeWhereStructureForOptionalId(id, selection, selectionArgs));
	}
	
	public final int deleteByOptionalId(Long id, String selection, String[] selectionArgs)
	{
		return delete(makeWhereStructureForOptionalId(id, selection, selectionArgs));
	}
	
	/**
	 * Returns null when the id or the id column name is null. For example, id 7 with "_id" gives
	 * clause "_id=?" with argument 7.
	 */
	protected final SqliteWhereStructure makeWhereStructureForId(Long id)
	{
		SqliteWhereStructure where = null;
		
		if (id != null)
		{
			String columnName = getIdColumnName();
			if (columnName != null)
			{
				where = new SqliteWhereStructure(StringUtil.formatInvariant("%s=?", columnName), id.longValue());
			}
		}
		
		return where;
	}
	
	/**
	 * The selection is always kept, even when null; an id condition, if present, is joined to it
	 * through SqliteWhereStructure.concat.
	 */
	protected final SqliteWhereStructure makeWhereStructureForOptionalId(Long id, String selection, String[] selectionArgs)
	{
		SqliteWhereStructure where = new SqliteWhereStructure(selection, (Object[]) selectionArgs);
		
		if (id != null)
		{
			where = SqliteWhereStructure.concat(where, makeWhereStructureForId(id));
		}
		
		return where;
	}
}
