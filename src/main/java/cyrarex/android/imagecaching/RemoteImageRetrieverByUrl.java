/*
 * Downloads image bytes over HTTP or HTTPS and uses the URL itself as the cache key. The URL
 * string is parsed first; a malformed URL, another protocol or a read failure yields null instead
 * of an exception. Bytes are read through the given stream monitor.
 */
package cyrarex.android.imagecaching;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import cyrarex.android.utilities.ArrayUtil;
import cyrarex.android.utilities.ExceptionUtil;

public class RemoteImageRetrieverByUrl implements IRemoteImageRetriever
{
	@Override
	public byte[] retrieveRemoteImage(String url, ArrayUtil.IStreamMonitor streamMonitor)
	{
		byte[] rst = null;
		URL u = null;
		try
		{
			u = new URL(url);
		}
		catch (MalformedURLException e)
		{
			ExceptionUtil.swallowThrowable(e);
		}
		if (u != null)
		{
			rst = loadDataFromUrl(u, streamMonitor);
		}
		return rst;
	}

	// ---------------------------- IRemoteImageRetriever Implementations ----------------------------

	@Override
	public String convertToKey(String url)
	{
		// Identity mapping, so cache rows and wrappers are keyed by the exact URL string.
		return url;
	}

	// ---------------------------- Protected Methods ----------------------------
	
	protected final byte[] loadDataFromUrl(URL url, ArrayUtil.IStreamMonitor streamMonitor)
	{
		byte[] rst = null;
		// Other protocols, such as file or ftp, return null without opening anything.
		if (!isRemoteProtocol(url))
		{
			return rst;
		}
		InputStream is = null;
		try
		{
			try
			{
				is = url.openStream();
				// The whole body is read into memory while progress is reported to streamMonitor;
				// a failure partway through discards the partial data.
				rst = ArrayUtil.readWholeStream(is, streamMonitor);
			}
			catch (IOException e)
			{
				ExceptionUtil.swallowThrowable(e);
				rst = null;
			}
		}
		finally
		{
			// The stream is closed even after a read failure, and a close error is swallowed, so
			// it cannot replace the result.
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					ExceptionUtil.swallowThrowable(e);
				}
			}
		}
		return rst;
	}

	private static boolean isRemoteProtocol(URL url)
	{
		String protocol = url != null ? url.getProtocol() : null;
		// The comparison ignores case, so HTTP and https both pass.
		return "http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol);
	}

}
