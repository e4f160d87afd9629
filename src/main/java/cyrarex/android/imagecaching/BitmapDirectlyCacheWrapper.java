/*
 * Keeps a strong reference to one bitmap and to the feeder's local URI at caching time, and
 * returns both on every retrieve, whatever the key or sample scale.
 */
package cyrarex.android.imagecaching;

import android.graphics.Bitmap;
import android.net.Uri;

public class BitmapDirectlyCacheWrapper extends BitmapCacheWrapperBase {

	private Bitmap image;
	private Uri localUri;
	
	@Override
	public Bitmap doRetrieveImage(String sourcePathUri, Integer sampleScale,
			ImageFeederBase feeder, boolean needLargeCache) {
		// The feeder must not be null here.
		feeder.setLocalUri(localUri);
		return image;
	}

	@Override
	public void doCacheImage(Bitmap image, ImageFeederBase feeder, String cacheUri) {
		localUri = (null == feeder ? null : feeder.getLocalUri());
		this.image = image;
	}

	@Override
	protected void doDispose() {
		if(null != image){
			image = null;
		}
	}

	@Override
	public boolean involvedLoadingLocalStorage() {
		return true;
	}
	
}
