/*
 * Holds one bitmap through a weak reference paired with its local URI, and reloads it through the
 * ILocalImageRetriever once the bitmap has been collected. Retrieval returns null until something
 * has been cached, since it only runs once imageRef exists.
 */
package cyrarex.android.imagecaching;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;

import java.lang.ref.WeakReference;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public class BitmapWeakRefCacheWrapper extends BitmapCacheWrapperBase {

	
	private final ILocalImageRetriever localImageRetriever;
	
	public BitmapWeakRefCacheWrapper(final ILocalImageRetriever localImageRetriever) {
		
		ExceptionUtil.assertArgumentNotNull(localImageRetriever, "localImageRetriever");
		this.localImageRetriever = localImageRetriever;
	}
	
	private Pair<WeakReference<Bitmap>, Uri> imageRef;
	
	@Override
	public Bitmap doRetrieveImage(String sourcePathUri, Integer sampleScale,
			ImageFeederBase feeder, boolean needLargeCache) {
		
		Bitmap result = null;
		if(null != imageRef){
			// Check whether the image has been garbage collected
			result = imageRef.first.get();
			if(null == result)
				result = cacheImageAndReturn(localImageRetriever.retrieveImage(sourcePathUri, sampleScale, feeder), feeder);
			if(null == result){
				LogStub.log(new LogEntry(100, this, "Local memory image cache at \"%s\" got GC, tending to retrieve again.", sourcePathUri));
				// The reload failed too; for a large cache the status returns to NONE.
				if(needLargeCache)
					setStatus(RetrievingStatusKind.NONE);
			}else{
				// The feeder must not be null on this path.
				feeder.setLocalUri(imageRef.second);
			}
		}
		return result;
	}

	@Override
	public void doCacheImage(Bitmap image, ImageFeederBase feeder, String cacheUri) {
		cacheImageAndReturn(image, feeder);
	}
	
	private Bitmap cacheImageAndReturn(Bitmap image, ImageFeederBase feeder){
		// A null image leaves the earlier reference in place.
		if(null != image)
			imageRef = new Pair<WeakReference<Bitmap>, Uri>(new WeakReference<Bitmap>(image), (null == feeder ? null : feeder.getLocalUri()));
		return image;
	}

	@Override
	protected void doDispose() {
		if(null != imageRef){
			imageRef = null;
		}
	}

	@Override
	public boolean involvedLoadingLocalStorage() {
		return true;
	}
	
}
