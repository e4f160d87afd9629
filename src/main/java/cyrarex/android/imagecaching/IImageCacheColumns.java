package cyrarex.android.imagecaching;

import android.provider.BaseColumns;

import cyrarex.android.FeatureSettings;
import cyrarex.android.databases.TableSchemaAutomationInfo;

/**
 * Table and columns of the image cache: url key, cache and last hit times, hit count, file size,
 * file path ("_data") and cache type.
 */
public interface IImageCacheColumns {

	String TABLE_NAME = FeatureSettings.value().ImageCache_Tablename;

	String[] ALL_COLUMNS = new String[] {
			BaseColumns._ID, "url", "cache_time", "last_hit_time", "hit_count", "size", "_data", "type" };

	TableSchemaAutomationInfo TABLE_INFO = new TableSchemaAutomationInfo(new String[] {
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + BaseColumns._ID
					+ " integer not null primary key autoincrement, url text null, cache_time integer null,"
					+ " last_hit_time integer null, hit_count integer null, size integer not null,"
					+ " _data text null, type smallint not null)",
			"CREATE INDEX IF NOT EXISTS " + TABLE_NAME + "_url ON " + TABLE_NAME + " (url)" }, null);
}
