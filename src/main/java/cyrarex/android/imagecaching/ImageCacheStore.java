/*
 * Keeps one database row per cached image file, reached through a content provider, and writes the
 * image bytes to files in a configured storage directory. The base store drives insert, update,
 * fetch and delete. It calls makeContentValuesForItem and parseCurrentItem to map items to and
 * from columns, and onPreInsertItem before an insert. The public saveImage overloads all reach the
 * private one that picks the cache type, inserts the row and returns its content URI. A lookup by
 * URL can also bump the hit count and last hit time, and deleteImage removes the row before its
 * file.
 */
package cyrarex.android.imagecaching;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import cyrarex.android.FeatureSettings;
import cyrarex.android.databases.StoreViaContentProviderBase;
import cyrarex.android.utilities.EmptyUtil;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.FileSystemUtil;
import cyrarex.android.utilities.StringUtil;
import cyrarex.android.utilities.misc.Action1;
import cyrarex.android.utilities.sqlsupports.SqliteLimitStructure;
import cyrarex.android.utilities.sqlsupports.SqliteWhereStructure;

public class ImageCacheStore extends StoreViaContentProviderBase<ImageCacheItem> implements IImageCacheColumns
{
	/**
	 * Name of the empty marker file placed in the cache directory; Android's media scanner skips
	 * directories that contain it, so cached images stay out of media galleries.
	 */
	public static final String SIGN_FILE_NO_MEDIA = ".nomedia";

	public ImageCacheStore(Context context)
	{
		super(context);
		// Called for its side effect, so the storage directory and its marker file exist before
		// any image is saved.
		getImageCacheDir();
	}

	@Override
	protected Uri getBaseContentUri()
	{
		return FeatureSettings.value().ImageCache_ProviderContentUri;
	}

	@Override
	protected String[] getAllColumns()
	{
		return ALL_COLUMNS;
	}

	@Override
	protected ContentValues makeContentValuesForItem(ImageCacheItem item)
	{
		// Starts from the base store's default values, then adds one entry per column. The type
		// enum is stored as its numeric value, which parseCurrentItem turns back into an enum
		// through CacheType.convert.
		ContentValues rst = buildDefaultContentValues(item);
		rst.put("url", item.getUrl());
		rst.put("cache_time", item.getCacheTime());
		rst.put("last_hit_time", item.getLastHitTime());
		rst.put("hit_count", item.getHitCount());
		rst.put("size", item.getSize());
		rst.put("_data", item.getData());
		rst.put("type", item.getType().getValue());
		return rst;
	}

	@Override
	protected ImageCacheItem parseCurrentItem(Cursor cursor)
	{
		// Columns are looked up by name, so these names must match the keys written in
		// makeContentValuesForItem.
		int id = cursor.getInt(cursor.getColumnIndex("_id"));
		String url = cursor.getString(cursor.getColumnIndex("url"));
		Long cache_time = cursor.getLong(cursor.getColumnIndex("cache_time"));
		Long last_hit_time = cursor.getLong(cursor.getColumnIndex("last_hit_time"));
		Integer hit_count = cursor.getInt(cursor.getColumnIndex("hit_count"));
		int size = cursor.getInt(cursor.getColumnIndex("size"));
		String data = cursor.getString(cursor.getColumnIndex("_data"));
		CacheType type = CacheType.convert(cursor.getShort(cursor.getColumnIndex("type")));
		return new ImageCacheItem(id, url, cache_time, last_hit_time, hit_count, size, data, type);
	}

	@Override
	protected void onPreInsertItem(ImageCacheItem item)
	{
		// Fills defaults only where the caller left them unset: an item built by saveImage gets
		// the current time and a hit count of 0, while a preset cache time is kept.
		if (item.getCacheTime() == null)
		{
			item.setCacheTime(System.currentTimeMillis());
		}
		if (item.getHitCount() == null)
		{
			item.setHitCount(0);
		}
	}

	/**
	 * Returns the first row whose url column equals url, or null. When counting is true, a found
	 * item's hit count and last hit time are updated and written back; with no match the counting
	 * step does nothing.
	 */
	public ImageCacheItem getImageCacheItemByUrl(String url, boolean counting)
	{
		ImageCacheItem rst = null;
		if (url != null)
		{
			List<ImageCacheItem> lstItems =
				fetchItems(
					false,
					new SqliteWhereStructure(StringUtil.formatInvariant("%s=?", "url"), url),
					null, null,
					getDefaultItemListBuilder());
			if (lstItems != null && lstItems.size() > 0)
			{
				rst = lstItems.get(0);
			}
			if (counting == true)
			{
				increaseHit(rst);
			}
		}
		return rst;
	}

	/**
	 * Fetches at most one item whose _id is greater than lastId. A null lastId becomes -1, so any
	 * row with a non-negative id qualifies; passing the previous result's id lets a caller move
	 * past it.
	 */
	public ImageCacheItem getImageCacheItemFollowId(Long lastId)
	{
		if (lastId == null)
		{
			lastId = new Long(-1);
		}
		List<ImageCacheItem> lstItems = fetchItems(
			false,
			new SqliteWhereStructure(StringUtil.formatInvariant("%s>?", "_id"), lastId),
			null,
			new SqliteLimitStructure(1),
			getDefaultItemListBuilder());
		return lstItems != null && lstItems.size() > 0 ? lstItems.get(0) : null;
	}

	public boolean isDataInImageCache(String data)
	{
		boolean rst = false;
		if (data != null)
		{
			SqliteWhereStructure dialog =
				new SqliteWhereStructure(StringUtil.formatInvariant("%s=?", "_data"), data);
			// Only the existence of a row matters, so the query is limited to one row and the
			// cursor is closed right after counting.
			Cursor cur = fetchCursor(false, getAllColumns(), dialog, null, new SqliteLimitStructure(1));
			if (cur != null)
			{
				try
				{
					rst = cur.getCount() > 0;
				}
				finally
				{
					cur.close();
				}
			}
		}
		return rst;
	}

	public File getImageCacheDir()
	{
		// Creates the configured directory when needed, then the callback creates the marker file
		// inside it. An IOException is ignored, so a failed marker does not stop the cache.
		return FileSystemUtil.ensureDirCreate(
			FeatureSettings.value().ImageCache_PhysicalStorage,
			new Action1<File>()
			{
				@Override
				public void run(File imageCacheDir)
				{

					File f = new File(imageCacheDir, SIGN_FILE_NO_MEDIA);
					try
					{
						f.createNewFile();
					}
					catch (IOException e)
					{
					}
				}
			});
	}

	/**
	 * Save raw data to storage and record it as a cache item.
	 */
	public Uri saveImage(byte[] data, String url, CacheType type) throws IOException
	{
		ExceptionUtil.assertArgumentNotNull(data, "bs");
		int size = data.length;
		// The file name is the current date formatted with the configured file format.
		final String SUPPOSED_FILE_NAME = FeatureSettings.value().ImageCache_PhysicalFileFormat.format(new Date());
		String physicalFullPath =
			FileSystemUtil.saveBinaryToStorage(data, FeatureSettings.value().ImageCache_PhysicalStorage, SUPPOSED_FILE_NAME).getAbsolutePath();
		// The recorded size is the length of the byte array.
		return saveImage(url, size, physicalFullPath, type);
	}

	/**
	 * Save bitmap to storage and record it as a cache item.
	 */
	public Uri saveImage(Bitmap bitmap, String url, CacheType type) throws IOException
	{
		return saveImage(bitmap, url, FeatureSettings.value().ImageCache_CompressType,
			FeatureSettings.value().ImageCache_CompressQuality, type);
	}

	/**
	 * Compresses the bitmap into a new file using the given format and quality, closes the stream,
	 * then records the file's length as the item size.
	 */
	private Uri saveImage(Bitmap bitmap, String url, Bitmap.CompressFormat format, int quality, CacheType type)
		throws IOException
	{
		ExceptionUtil.assertArgumentNotNull(bitmap, "bitmap");
		final String SUPPOSED_FILE_NAME = FeatureSettings.value().ImageCache_PhysicalFileFormat.format(new Date());
		File f = FileSystemUtil.ensureFileCreate(FeatureSettings.value().ImageCache_PhysicalStorage, SUPPOSED_FILE_NAME);
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(f);
			bitmap.compress(format, quality, out);
		}
		finally
		{
			try
			{
				out.close();
			}
			catch (Exception e)
			{
			}
		}
		// The length is read after the stream is closed, so it covers the fully written file.
		int fileLength = (int)f.length();
		return saveImage(f, fileLength, url, type);
	}

	public Uri saveImage(File file, int size, String url, CacheType type)
	{
		return saveImage(url, size, file.getAbsolutePath(), type);
	}

	/**
	 * @param url
	 *            If type is null and url is empty, then this cache item will be treated as temp.
	 */
	private Uri saveImage(String url, int size, String data, CacheType type)
	{
		// A caller-supplied type wins. Otherwise an empty URL makes the item TEMP and any other
		// URL makes it CACHE; for example, saveImage(bytes, null, null) stores a TEMP row.
		if (type == null)
		{
			if (EmptyUtil.isEmpty(url, true) == true)
			{
				type = CacheType.TEMP;
			}
			else
			{
				type = CacheType.CACHE;
			}
		}
		ImageCacheItem imageCacheItem = new ImageCacheItem(url, size, data, type);
		Long savedId = insertItem(imageCacheItem);
		// The new row id is turned into a content URI for the caller.
		return getContentUriById(savedId);
	}

	public void deleteImage(Uri imageCacheItemUri)
	{
		ExceptionUtil.assertArgumentNotNull(imageCacheItemUri, "uri");
		ImageCacheItem oldItem = fetchItemByUri(imageCacheItemUri);
		if (oldItem != null)
		{
			// The row is deleted before the file. A row whose data path is empty only loses the
			// row.
			deleteItem(oldItem);
			String oldData = oldItem.getData();
			if (!EmptyUtil.isEmpty(oldData))
			{
				FileSystemUtil.deleteFile(oldData, false);
			}
		}
	}

	public void clear()
	{
		// A null where clause selects every row.
		deleteItemsByWhere(null);
	}

	@Override
	protected boolean isCorrectUri(Uri uri)
	{
		// Accepts any URI whose authority matches the provider's, whatever its path or query.
		return uri.getAuthority().equals(FeatureSettings.value().ImageCache_ProviderContentUri.getAuthority());
	}

	/*
	 * Private methods.
	 */

	private void increaseHit(ImageCacheItem imageCacheItem)
	{
		if (imageCacheItem != null)
		{
			// Hit count and last hit time change together and are persisted in one update.
			imageCacheItem.setHitCount(imageCacheItem.getHitCount() + 1);
			imageCacheItem.setLastHitTime(System.currentTimeMillis());
			updateItem(imageCacheItem);
		}
	}

}
