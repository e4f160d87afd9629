/*
 * Serves bitmaps by URL through three layers: an in-memory wrapper per URL key, the
 * database-backed file store, and a remote retriever. obtainBitmapByUrl first asks the wrapper
 * synchronously. If that gives nothing, it starts a background task that loads from storage or
 * remote, caches the decoded bitmap in the wrapper and reports through the feeder's feed. Wrappers
 * live in localCache, keyed by convertToKey(url) and guarded by synchronizing on localCache. Each
 * wrapper records the hosts using it, so dispose can drop those tied to a host. A wrapper's status
 * moves from NONE to RETRIEVING to RETRIEVED, and loading runs under the wrapper's external lock.
 */
package cyrarex.android.imagecaching;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import cyrarex.android.FeatureSettings;
import cyrarex.android.app.extend.ExtendedApplicationWithCenters;
import cyrarex.android.databases.SingleTableContentProviderBase;
import cyrarex.android.utilities.ArrayUtil;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.ImageUtil;
import cyrarex.android.utilities.StringUtil;
import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.dispose.AutoDisposeHub;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.dispose.IAutoDisposer;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;
import cyrarex.android.utilities.thread.IRunnableWithThreadName;
import cyrarex.android.utilities.thread.ThreadPerTaskExecutor;

public class RemoteImageCache implements IAutoDisposer
{
	/**
	 * Query parameter name under which buildUriWithUrl stores the image URL and RemoteImageOpener
	 * reads it back.
	 */
	public static final String URI_QUERY_KEY_URL = "url";

	public static final AutoDisposeHub getDisposerHub()
	{
		return AutoDisposeHub.getInstance(RemoteImageCache.class);
	}

	public RemoteImageCache(SingleTableContentProviderBase.ICustomFileOpener opener, IRemoteImageRetriever remoteImageRetriever)
	{
		ExceptionUtil.assertArgumentNotNull(remoteImageRetriever, "remoteImageRetriever");
		// Installs the opener on the provider class, so file opens on provider URIs can route
		// through it. The instance is also registered with the shared hub, through which dispose
		// is called for hosts.
		ImageCacheProvider.setFileOpener(opener);
		getDisposerHub().registerDisposable(this);
		// Local loads read the stored file for the URL and decode it scaled by baseAllowedEdge.
		// This retriever is handed to every wrapper this cache creates.
		localImageRetriever = new ILocalImageRetriever()
		{
			@Override
			public Bitmap retrieveImage(String url, Integer baseAllowedEdge,
				ImageFeederBase imageFeeder)
			{
				byte[] data = obtainDataByUrlFromStorage(url, imageFeeder);
				return data != null ? ImageUtil.decodeBitmapFromByteArray(data, baseAllowedEdge) : null;
			}
		};
		this.remoteImageRetriever = remoteImageRetriever;
	}

	public void registerHost(IAutoDisposeHost host, String url)
	{
		// Attaches a host to the URL's wrapper, creating the wrapper when absent, without loading
		// anything. A null URL is ignored.
		if (url != null)
		{
			getOrCreateWrapper(url, host);
		}
	}
	
	/**
	 * Obtain bitmap from local storage or remote url.
	 * 
	 * @param baseAllowedEdge
	 *            The base edge to control memory usage.
	 * @param cacheType
	 *            What temp file cache should be associated with the retrieved bitmap.
	 * @param imageFeeder
	 *            Serve for announcing ui thread to take over image and do further work. Through this parameter, you
	 *            know whether bitmap is directly returned.
	 * @param internalUseToLoadRemote
	 *            Whether to skip the cached bitmap and local storage and load the image from remote.
	 */
	public Bitmap obtainBitmapByUrl(
		IAutoDisposeHost host,
		final String url,
		final Integer baseAllowedEdge,
		final CacheType cacheType,
		final ImageFeederBase imageFeeder, final boolean internalUseToLoadRemote)
	{
		ExceptionUtil.assertArgumentNotNull(url, "url");
		ExceptionUtil.assertArgumentNotNull(imageFeeder, "feeder");

		Bitmap rst = null;
		final BitmapCacheWrapperBase wrapper = getOrCreateWrapper(url, host);
		if (internalUseToLoadRemote == false)
		{
			rst = retrieveImage(wrapper, url, baseAllowedEdge, imageFeeder);
		}
		// When no bitmap was returned directly, the result arrives later through imageFeeder.feed
		// on a background thread, and the caller gets null here.
		if (imageFeeder.directlyReturned == false)
		{
			IRunnableWithThreadName task = new IRunnableWithThreadName()
			{
				@Override
				public void run()
				{
					retrieveBitmapToCache(url, baseAllowedEdge, imageFeeder, wrapper, baseAllowedEdge, cacheType,
						internalUseToLoadRemote);
				}

				@Override
				public String getNewThreadName()
				{
					return StringUtil.formatInvariant("retrieveBitmap - %s", url);
				}
			};
			// Each task names its thread after the URL and runs apart from the caller.
			retrievorExecutor.execute(task);
		}
		return rst;
	}

	/*
	 * Private.
	 */

	private BitmapCacheWrapperBase getOrCreateWrapper(final String url, IAutoDisposeHost host)
	{
		BitmapCacheWrapperBase rst = null;
		// Lookup and creation happen under one lock, so two callers for the same key share one
		// wrapper rather than each putting their own.
		synchronized (localCache)
		{
			rst = getWrapperItem(url);
			if (rst == null)
			{
				rst = createBitmapCacheWrapper(url);
			}
			rst.registerHost(host);
		}
		return rst;
	}

	private Bitmap retrieveImage(BitmapCacheWrapperBase wrapper,
		final String url, final Integer baseAllowedEdge,
		final ImageFeederBase imageFeeder)
	{
		Bitmap rst = null;
		synchronized (wrapper)
		{
			// Only a RETRIEVED wrapper is asked for its bitmap. The feeder's flag tells the caller
			// whether the result is already in hand.
			imageFeeder.directlyReturned =
				wrapper.getStatus() == BitmapCacheWrapperBase.RetrievingStatusKind.RETRIEVED;
			if (imageFeeder.directlyReturned)
			{
				rst = wrapper.retrieveImage(url, baseAllowedEdge, imageFeeder, true);
				if (rst == null)
				{
					wrapper.getMonitor().reset();
					imageFeeder.directlyReturned = false;/*
														 * !!!Small Chance when a wrapper is
														 * retrieved, but not cached!
														 */
				}
			}
		}
		return rst;
	}

	private BitmapCacheWrapperBase getWrapperItem(String url)
	{
		// Keys are the retriever's converted form of the URL, so URLs that convert to the same key
		// share a wrapper and a stored row.
		return localCache.get(remoteImageRetriever.convertToKey(url));
	}

	private BitmapCacheWrapperBase createBitmapCacheWrapper(String url)
	{
		BitmapCacheWrapperBase rst = new BitmapWeakRefCacheWrapper(localImageRetriever);
		localCache.put(remoteImageRetriever.convertToKey(url), rst);
		return rst;
	}

	private void retrieveBitmapToCache(
		final String url, Integer baseAllowedEdge, final ImageFeederBase imageFeeder,
		BitmapCacheWrapperBase wrapper,
		final Integer baseAllowedEdge2, CacheType cacheType, final boolean internalUseToLoadRemote)
	{
		Bitmap rst = null;
		synchronized (localCache)
		{
			// Between scheduling and running, dispose may have removed or replaced the wrapper. A
			// stale wrapper is dropped and the feeder receives null.
			if (assertBitmapCacheWrapperValid(wrapper, url) == false)
			{
				wrapper = null;
			}
		}
		if (wrapper != null)
		{
			synchronized (wrapper.getExternalLock())
			{
				if (internalUseToLoadRemote == true)
				{
					// A forced reload turns a finished wrapper back to NONE, so this thread takes
					// the loading branch.
					if (wrapper.getStatus() == BitmapCacheWrapperBase.RetrievingStatusKind.RETRIEVED)
					{
						wrapper.setStatus(BitmapCacheWrapperBase.RetrievingStatusKind.NONE);
					}
				}
				if (wrapper.getStatus() == BitmapCacheWrapperBase.RetrievingStatusKind.NONE)
				{
					// Marking RETRIEVING before the slow load lets other threads see that a load
					// is in progress.
					wrapper.setStatus(BitmapCacheWrapperBase.RetrievingStatusKind.RETRIEVING);
					try
					{
					/*
					 * Force loading from remote when asked to, or when the wrapper does not involve local storage.
					 */
					imageFeeder.setMonitor(wrapper.getMonitor());
					byte[] data =
						obtainDataByUrl(
							url,
							imageFeeder,
							internalUseToLoadRemote == true || wrapper.involvedLoadingLocalStorage() == false,
							cacheType, wrapper.getMonitor());
					// Decoding uses baseAllowedEdge2, the same value the caller passed as
					// baseAllowedEdge.
					rst = ImageUtil.decodeBitmapFromByteArray(data, baseAllowedEdge2);
					synchronized (localCache)
					{
						// The map is checked again after the load, since dispose can run during
						// it. Only a still-registered wrapper caches the bitmap and becomes
						// RETRIEVED, even when decoding gave null; otherwise the result is
						// discarded.
						if (assertBitmapCacheWrapperValid(wrapper, url) == true)
						{
							if (rst != null)
							{
								wrapper.cacheImage(rst, imageFeeder, url);
							}
							wrapper.setStatus(BitmapCacheWrapperBase.RetrievingStatusKind.RETRIEVED);
						}
						else
						{
							rst = null;
						}
					}
					}
					finally
					{
						// A load that did not finish leaves the wrapper ready for another loader.
						if (wrapper.getStatus() != BitmapCacheWrapperBase.RetrievingStatusKind.RETRIEVED)
						{
							wrapper.setStatus(BitmapCacheWrapperBase.RetrievingStatusKind.NONE);
						}
						// Wakes every thread waiting on the external lock once this load has
						// ended, whether it succeeded or not.
						ThreadUtil.notifyObjectForAll(wrapper.getExternalLock());
					}
				}
				else
				{
					// The status was not NONE, so this thread does not load. It waits on the
					// external lock while the status is not RETRIEVED, then reads the bitmap from
					// the wrapper if it is still registered.
					if (wrapper.getStatus() != BitmapCacheWrapperBase.RetrievingStatusKind.RETRIEVED)
					{
						ThreadUtil.waitObject(wrapper.getExternalLock());
					}
					synchronized (localCache)
					{
						if (assertBitmapCacheWrapperValid(wrapper, url) == true)
						{
							rst = wrapper.retrieveImage(url, baseAllowedEdge, imageFeeder, false);
						}
					}
				}
			}
		}
		if (imageFeeder != null)
		{
			// Every path that completes reports through feed, with a null bitmap when nothing was
			// loaded.
			imageFeeder.feed(url, rst);
		}
	}

	private boolean assertBitmapCacheWrapperValid(BitmapCacheWrapperBase wrapper, String url)
	{
		// Validity means identity with the current map entry, so a newer wrapper for the same key
		// does not count.
		boolean rst = wrapper == getWrapperItem(url);
		if (rst == false)
		{
			LogStub.log(new LogEntry(
				300,
				this,
				"Bitmap cache item at \"%s\" has been cleaned during retrieving data from database or remote.",
				url));
		}
		return rst;
	}

	private byte[] obtainDataByUrlFromStorage(String url, ImageFeederBase imageFeeder)
	{
		// The lookup passes counting as true, so each storage read also bumps the row's hit count
		// and last hit time.
		ImageCacheItem imageCacheItem =
			ExtendedApplicationWithCenters.getInstance().getCenters()
				.getStorageCenter().getImageCacheStore().getImageCacheItemByUrl(
					remoteImageRetriever.convertToKey(url),
					true);
		byte[] data = null;
		if (imageCacheItem != null)
		{
			// The feeder's local URI points to the found row even if reading its file then fails.
			imageFeeder.setLocalUri(ExtendedApplicationWithCenters.getInstance().getCenters()
				.getStorageCenter().getImageCacheStore().getContentUri(imageCacheItem));
			data = retrieveDataFromItem(imageCacheItem);
		}
		return data;
	}

	private byte[] obtainDataByUrl(
		String url, ImageFeederBase imageFeeder, boolean forceLoadRemote, CacheType cacheType,
		ArrayUtil.IStreamMonitor streamMonitor)
	{
		byte[] rst = null;
		if (url != null)
		{
			final ImageCacheStore storageCacher = ExtendedApplicationWithCenters.getInstance()
				.getCenters().getStorageCenter()
				.getImageCacheStore();
			if (forceLoadRemote == false)
			{
				// Storage is tried first unless forced. A missing or unreadable file leaves rst
				// null, so the remote path runs.
				rst = obtainDataByUrlFromStorage(url, imageFeeder);
			}

			if (rst == null)
			{
				/*
				 * Try to get data from remote.
				 */
				rst = remoteImageRetriever.retrieveRemoteImage(url, streamMonitor);
				if (rst != null)
				{
					LogStub.log(new LogEntry(
						100,
						this,
						"Successfully downloaded data from \"%s\"",
						url));
					try
					{
						// A download is saved as a new row of the requested cache type, and the
						// feeder's local URI switches to that row. A failed save is swallowed, so
						// the bytes are still returned.
						imageFeeder.setLocalUri(storageCacher.saveImage(
							rst,
							remoteImageRetriever.convertToKey(url),
							cacheType));
					}
					catch (IOException e)
					{
						ExceptionUtil.swallowThrowable(e);
					}
				}
			}
		}
		if (rst == null)
		{
			LogStub.log(new LogEntry(
				300,
				this,
				"Result of obtainDataByUrl(url=\"%s\") is null.",
				url));
		}
		return rst;
	}

	private byte[] retrieveDataFromItem(ImageCacheItem item)
	{
		byte[] rst = null;
		if (item != null)
		{
			String data = item.getData();
			if (data != null)
			{
				try
				{
					rst = ArrayUtil.readWholeStream(new FileInputStream(data), null);
				}
				catch (FileNotFoundException e)
				{
					ExceptionUtil.swallowThrowable(e);
				}
			}
			// When the stored file cannot be read, its row is deleted, so the next lookup for this
			// URL downloads again instead of failing on the same row.
			if (rst == null)
			{
				LogStub.log(new LogEntry(
					300,
					this,
					"Removing image cache item for \"%s\"",
					item.getUrl()));
				ExtendedApplicationWithCenters.getInstance().getCenters().getStorageCenter()
					.getImageCacheStore().deleteItem(item);
			}
		}
		return rst;
	}

	// ---------------------------- IAutoDisposer Implementation ----------------------------
	@Override
	public int dispose(IAutoDisposeHost host)
	{
		synchronized (localCache)
		{
			int count = 0;
			Iterator<Map.Entry<String, BitmapCacheWrapperBase>> iter = localCache.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry<String, BitmapCacheWrapperBase> curCacheItem = iter.next();
				// Each wrapper decides whether this host's disposal frees it. Removal goes through
				// the iterator so the map can shrink during the walk, and the count of removed
				// wrappers is returned.
				if (curCacheItem.getValue().testDispose(host) == true)
				{
					iter.remove();
					count++;
				}
			}
			if (count > 0)
			{
				LogStub.log(new LogEntry(
					300,
					this,
					"%d bitmap cache items got cleared for host \"%s\".",
					count, host));
			}
			return count;
		}
	}

	public static final Uri buildUriWithUrl(String url)
	{
		// Builds a provider URI that carries the image URL as a query parameter. Opening this URI
		// through the provider lets RemoteImageOpener fetch or reuse the image.
		Uri.Builder b = FeatureSettings.value().ImageCache_ProviderContentUri.buildUpon();
		b.appendQueryParameter(URI_QUERY_KEY_URL, url);
		return b.build();
	}

	// ---------------------------- Private Fields ----------------------------
	private static Executor retrievorExecutor = new ThreadPerTaskExecutor();
	/**
	 * Map from URL key to wrapper, shared by callers and background tasks; every access in this
	 * class synchronizes on it.
	 */
	private final HashMap<String, BitmapCacheWrapperBase> localCache =
		new HashMap<String, BitmapCacheWrapperBase>();
	private final ILocalImageRetriever localImageRetriever;
	private final IRemoteImageRetriever remoteImageRetriever;
}
