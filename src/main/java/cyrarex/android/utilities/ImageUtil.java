/*
 * Decodes a byte array into a Bitmap and can shrink it to respect a maximum size. When a maximum
 * is given, a first bounds-only decode fills the options with the image's width and height. The
 * adjustor then turns those dimensions into a sample size for the real decode. Null input or an
 * OutOfMemoryError yields null instead of a bitmap.
 */
package cyrarex.android.utilities;

import static android.graphics.BitmapFactory.decodeByteArray;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public final class ImageUtil {

	public static final Bitmap decodeBitmapFromByteArray(byte[] imageData) {
		return decodeBitmapFromByteArray(imageData, null);
	}

	public static final Bitmap decodeBitmapFromByteArray(byte[] imageData,
			Integer maxImageSize) {
		return decodeBitmapFromByteArray(imageData, maxImageSize,
				IMPL_BITMAP_BOUNDS_ADJUSTOR);
	}

	/**
	 * Passing a null maxImageSize skips the bounds pass, so the image decodes with null options at
	 * full size. The adjustor parameter lets a different sizing rule be supplied.
	 */
	protected static final Bitmap decodeBitmapFromByteArray(byte[] imageData,
			Integer maxImageSize, IBitmapBoundsAdjustor bitmapBoundsAdjustor) {
		if (imageData != null) {
			try {
				Options opts = null;

				if (maxImageSize != null) {
					opts = bitmapBoundsAdjustor.getPreAdjustOption();
					// With inJustDecodeBounds set, this call only writes outWidth and outHeight
					// into opts, and its return value is not used.
					decodeByteArray(imageData, 0, imageData.length, opts);
					opts = bitmapBoundsAdjustor.getAdjustOption(opts, maxImageSize);
				}

				return decodeByteArray(imageData, 0, imageData.length, opts);
			} catch (OutOfMemoryError e) {
				LogStub.log(new LogEntry(300, null,
						"Failed to extract image from byte array due to OutOfMemoryError:\n%s",
						ExceptionUtil.dumpThrowable(e)));
			}
		}

		return null;
	}

	protected static interface IBitmapBoundsAdjustor {

		BitmapFactory.Options getPreAdjustOption();

		BitmapFactory.Options getAdjustOption(Options preAdjustedOption,
				int maxImageSize);

	}

	private static IBitmapBoundsAdjustor IMPL_BITMAP_BOUNDS_ADJUSTOR = new IBitmapBoundsAdjustor() {

		@Override
		public Options getPreAdjustOption() {
			Options opt = new Options();
			opt.inJustDecodeBounds = true;

			return opt;
		}

		@Override
		public Options getAdjustOption(Options opts, int maxImageSize) {
			int originalImageSize = opts.outWidth > opts.outHeight ? opts.outWidth
					: opts.outHeight;
			Options result = new Options();

			if (originalImageSize > maxImageSize) {
				float fraction = originalImageSize * 3.0F / maxImageSize;

				// For example, a 1000 by 600 image with maxImageSize 300 gives fraction 1000 * 3 /
				// 300 = 10 and inSampleSize ceil(5) = 5. The sample size is about 1.5 times the
				// ratio of the larger side to the maximum.
				result.inSampleSize = (int) Math.ceil(fraction / 2);
			}

			return result;
		}

	};

	private ImageUtil() {
	}

}
