/*
 * Lets the content provider open image files by remote URL. A URI with a url query parameter is
 * resolved through the shared RemoteImageCache, which finds or downloads the image and records the
 * stored row's URI on a feeder; the provider then opens that row's file. The calling thread blocks
 * until the image is ready. A URI without the parameter, or one that yields no result, falls back
 * to the provider's default open.
 */
package cyrarex.android.imagecaching;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

import cyrarex.android.FeatureSettings;
import cyrarex.android.app.extend.ExtendedApplicationWithCenters;
import cyrarex.android.databases.SingleTableContentProviderBase;
import cyrarex.android.utilities.EmptyUtil;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.ThreadUtil;

public class RemoteImageOpener implements SingleTableContentProviderBase.ICustomFileOpener
{
	@Override
	public ParcelFileDescriptor openFile(SingleTableContentProviderBase provider, Uri uri, String mode)
		throws FileNotFoundException
	{
		ParcelFileDescriptor rst = null;
		if (uri != null)
		{
			String url = uri.getQueryParameter(RemoteImageCache.URI_QUERY_KEY_URL);
			if (!EmptyUtil.isEmpty(url))
			{
				// A fresh feeder per call holds this request's result and acts as its monitor.
				RemoteImageOpenerFeeder imageFeeder = new RemoteImageOpenerFeeder(provider, mode);
				imageFeeder.open(url);
				rst = imageFeeder.getResult();
			}
		}
		if (rst == null)
		{
			rst = provider.openFileDefault(uri, mode);
		}
		return rst;
	}

	/*
	 * Private Class.
	 */

	private class RemoteImageOpenerFeeder extends ImageFeederBase
	{
		private SingleTableContentProviderBase provider;
		private String openMode;

		public RemoteImageOpenerFeeder(SingleTableContentProviderBase provider, String openMode)
		{
			this.provider = provider;
			this.openMode = openMode;
		}

		public void open(String url)
		{
			// open holds this monitor from before the lookup starts until it waits, and
			// prepareResult synchronizes on the same object. So a background feed cannot run its
			// notify before this thread is waiting.
			synchronized (this)
			{
				ExtendedApplicationWithCenters.getInstance().getCenters()
					.getStorageCenter().getImageCache().obtainBitmapByUrl(
						null,
						url,
						FeatureSettings.value().ImageCache_MaxEdge,
						CacheType.CACHE,
						this,
						false);
				// A directly returned bitmap means no background task was started, so the result
				// is prepared on this thread.
				if (this.isDirectlyReturned())
				{
					prepareResult();
				}
				else
				{
					ThreadUtil.waitObject(this);
				}
			}
		}

		public final ParcelFileDescriptor getResult()
		{
			return result;
		}

		// ----------------------------- Implementation -----------------------------

		@Override
		public void feed(String url, Bitmap bitmap)
		{
			// Called from the background load. The bitmap is ignored; only the local URI recorded
			// on the feeder is used.
			prepareResult();
		}

		// ----------------------------- Private -----------------------------

		private void prepareResult()
		{
			synchronized (this)
			{
				try
				{
					// Opens the stored row by its content URI. A missing file leaves result null
					// so openFile falls back, and the waiting open is notified in either case.
					result = this.provider.openFileDefault(getLocalUri(), openMode);
				}
				catch (FileNotFoundException e)
				{
					ExceptionUtil.swallowThrowable(e);
				}
				finally
				{
					ThreadUtil.notifyObject(this);
				}
			}
		}

		// ----------------------------- Private Fields -----------------------------

		private ParcelFileDescriptor result;
	}
}
