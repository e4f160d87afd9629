package cyrarex.android.imagecaching;

import cyrarex.android.utilities.ArrayUtil;

/**
 * Downloads image data and maps a url to the key it is cached under.
 */
public interface IRemoteImageRetriever {

	/**
	 * @return the data, or null when it could not be loaded.
	 */
	byte[] retrieveRemoteImage(String url, ArrayUtil.IStreamMonitor streamMonitor);

	String convertToKey(String url);
}
