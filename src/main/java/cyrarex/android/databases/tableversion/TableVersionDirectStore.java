package cyrarex.android.databases.tableversion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import cyrarex.android.FeatureSettings;
import cyrarex.android.databases.DirectSingleTableStoreBase;
import cyrarex.android.databases.StoreOpenHelper;
import cyrarex.android.databases.TableSchemaAutomationInfo;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.StringUtil;
import cyrarex.android.utilities.sqlsupports.SqliteWhereStructure;

/**
 * Creates {@link TableVersionItem} from {@link Cursor} and creates
 * {@link ContentValues} from {@link TableVersionItem}. And provides means to
 * insert, update and delete objects of {@link TableVersionItem}.
 * 
 */
public class TableVersionDirectStore extends DirectSingleTableStoreBase<TableVersionItem> implements ITableVersion {

	/**
	 * Initialize the instance with the specified {@link Context},
	 * {@link StoreOpenHelper}.
	 * 
	 * @param context
	 * @param openHelper
	 */
	public TableVersionDirectStore(Context context, StoreOpenHelper openHelper) {
		super(context, openHelper);
	}

	/* (non-Javadoc)
	 * @see cyrarex.android.databases.DirectSingleTableStoreBase#getAllColumns()
	 */
	@Override
	protected String[] getAllColumns() {
		return ALL_COLUMNS;
	}

	/* (non-Javadoc)
	 * @see cyrarex.android.databases.DirectSingleTableStoreBase#getTableName()
	 */
	@Override
	public String getTableName() {
		return FeatureSettings.value().TableName_Version;
	}

	@Override
	protected TableSchemaAutomationInfo getTableSchemaAutomationInfo() {
		// The column names in this script must match those used in makeContentValuesForItem,
		// parseCurrentItem and getTableVersion.
		TableSchemaAutomationInfo info;

		// build creation script
		String script = String.format("CREATE TABLE IF NOT EXISTS %s (%s integer not null primary key autoincrement, %s text not null, %s integer not null)", getTableName(),
				BaseColumns._ID, "table_name", "current_version");
		// IF NOT EXISTS lets the script run repeatedly, and no upgrades are listed. The schema
		// puts no unique constraint on table_name, so one row per table is kept only by inserting
		// once per table.
		info = new TableSchemaAutomationInfo(new String[] { script }, null);

		return info;
	}

	@Override
	protected boolean requiresTableSchemaAutomation() {
		return false;
	}

	/* (non-Javadoc)
	 * @see cyrarex.android.databases.DirectSingleTableStoreBase#makeContentValuesForItem(cyrarex.android.databases.DataItemBase)
	 */
	@Override
	public ContentValues makeContentValuesForItem(TableVersionItem item) {
		ContentValues values = buildDefaultContentValues(item);
		// The item must not be null here, unlike in buildDefaultContentValues.
		values.put("table_name", item.getName());
		values.put("current_version", item.getVersion());
		return values;
	}

	/* (non-Javadoc)
	 * @see cyrarex.android.databases.DirectSingleTableStoreBase#parseCurrentItem(android.database.Cursor)
	 */
	@Override
	public TableVersionItem parseCurrentItem(Cursor c) {
		// getColumnIndex yields -1 for a missing column, so the cursor must carry all three
		// columns.
		long id = c.getLong(c.getColumnIndex(BaseColumns._ID));
		String name = c.getString(c.getColumnIndex("table_name"));
		int version = c.getInt(c.getColumnIndex("current_version"));
		return new TableVersionItem(id, name, version);
	}

	/**
	 * Get the table version information for the specified table from data
	 * store.
	 * 
	 * @param tblName
	 *            The name of the specified table.
	 * @return The {@link TableVersionItem} which contains the information of
	 *         the specified table; or {@code null}.
	 */
	public TableVersionItem getTableVersion(String tblName) {
		ExceptionUtil.assertArgumentNotNull(tblName, "tableName", true); //$NON-NLS-1$

		SqliteWhereStructure where = new SqliteWhereStructure(
				StringUtil.formatInvariant("%s=?", "table_name"), //$NON-NLS-1$
				tblName);
		// No ORDER BY is given, so if two rows share a table name, which one comes back is not
		// defined here.
		return fetchSingleItem(where, null, null);
	}
}
