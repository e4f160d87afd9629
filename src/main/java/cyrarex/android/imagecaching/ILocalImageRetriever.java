package cyrarex.android.imagecaching;

import android.graphics.Bitmap;

/**
 * Loads a cached image from local storage, decoded within the allowed edge; null when not stored.
 */
public interface ILocalImageRetriever {
	Bitmap retrieveImage(String url, Integer baseAllowedEdge, ImageFeederBase imageFeeder);
}
