package cyrarex.android.databases.tableversion;

import android.provider.BaseColumns;

/**
 * Columns of the table version store.
 */
public interface ITableVersion {
	String[] ALL_COLUMNS = new String[] { BaseColumns._ID, "table_name", "current_version" };
}
