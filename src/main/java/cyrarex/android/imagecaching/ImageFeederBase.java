package cyrarex.android.imagecaching;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * !Must derive and implement all sub-classes like this:
 * 
 * <pre>
 * @Override
 * public void feed(String url, Bitmap bitmap)
 * {
 * 	&lt;take over image&gt;
 * 	if (isDirectlyReturned() == false)
 * 	{
 * 		&lt;switch to ui thread&gt;
 * 		&lt;do things&gt;
 * 	}
 * }
 * </pre>
 */
public abstract class ImageFeederBase
{
	/**
	 * Package-private so RemoteImageCache can set it. True means obtainBitmapByUrl returned the
	 * bitmap itself and started no background load.
	 */
	boolean directlyReturned = false;
	private Uri localUri;
	private FileRetrieverMonitor monitor;

	public final boolean isDirectlyReturned()
	{
		return directlyReturned;
	}

	final Uri getLocalUri()
	{
		return localUri;
	}

	final void setLocalUri(Uri localUri)
	{
		this.localUri = localUri;
	}

	final void setMonitor(FileRetrieverMonitor monitor)
	{
		this.monitor = monitor;
	}
	
	/**
	 * Bytes read so far by the monitor attached during a load, or null until a monitor is
	 * attached.
	 */
	public Long getHasRetrievedSize()
	{
		return monitor != null ? monitor.getSizeNow() : null;
	}

	public abstract void feed(String url, Bitmap bitmap);
}
