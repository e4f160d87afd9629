/*
 * Produces gray and brown versions of bitmaps by drawing them through color matrix filters on a
 * Canvas. It also builds reusable ColorFilters from the same matrices and runs arbitrary per-pixel
 * transforms. Each effect picks its target with obtainTargetBitmap, which reuses a mutable source
 * and otherwise allocates a blank bitmap of equal size and config. PixelTransformerBase implements
 * IPixelTransformer as a template: it splits a pixel into ARGB channels, lets the subclass set
 * some channels or a complete result, and rebuilds the pixel from whatever was left unset.
 */
package cyrarex.android.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import cyrarex.android.utilities.misc.FloatMatrix;

public final class ImageEffectUtil {

	public abstract static class PixelTransformerBase implements IPixelTransformer {

		protected PixelTransformerBase() {
		}

		/**
		 * Channels of the pixel being processed, set fresh on every transformPixel call.
		 */
		protected int oa;
		protected int or;
		protected int og;
		protected int ob;

		/**
		 * Null means keep the original channel; subclasses set only the channels they change.
		 */
		protected Integer ta;
		protected Integer tr;
		protected Integer tg;
		protected Integer tb;

		/**
		 * A subclass that sets this directly bypasses the per-channel assembly entirely.
		 */
		protected Integer transformed;

		protected int origin;

		@Override
		public final int transformPixel(int pixel) {
			// Order matters: state is reset before transformByARGB runs and read after it. The
			// fields belong to the instance, so one transformer must not serve concurrent calls.
			initializeOrigin(pixel);
			transformByARGB();
			checkBuildResult();
			return transformed;
		}

		private final void initializeOrigin(int origin) {
			this.origin = origin;
			oa = Color.alpha(origin);
			or = Color.red(origin);
			og = Color.green(origin);
			ob = Color.blue(origin);

			transformed = null;
			ta = null;
			tr = null;
			tg = null;
			tb = null;
		}

		private final void checkBuildResult() {
			if (transformed == null) {
				// For example, a subclass setting only tr to 0 turns (255, 200, 100, 50) into
				// (255, 0, 100, 50).
				int targetAlpha = ((ta == null) ? oa : ta);
				int targetRed = ((tr == null) ? or : tr);
				int targetGreen = ((tg == null) ? og : tg);
				int targetBlue = ((tb == null) ? ob : tb);

				transformed = Color.argb(targetAlpha, targetRed, targetGreen, targetBlue);
			}
		}

		protected abstract void transformByARGB();

	}

	/**
	 * Identity color matrix: each output channel equals its input, so the filter leaves colors
	 * unchanged.
	 */
	private static final FloatMatrix COLOR_MATRIX_VALUES_ORIGIN = // @formatter:off
			new FloatMatrix
			(4, 5, true, 
					new float[]{1, 0, 0, 0, 0},
					new float[]{0, 1, 0, 0, 0},
					new float[]{0, 0, 1, 0, 0},
					new float[]{0, 0, 0, 1, 0}
			);

	/**
	 * Red, green and blue each become the same weighted sum of the input RGB, and alpha is kept.
	 * For (100, 200, 50) the sum is 29.9 + 117.4 + 5.7 = 153, so all three channels become 153.
	 */
	private static final FloatMatrix COLOR_MATRIX_VALUES_GRAY = // @formatter:off 
			new FloatMatrix
			(4, 5, true, 
					new float[]{0.299f, 0.587f, 0.114f, 0, 0},
					new float[]{0.299f, 0.587f, 0.114f, 0, 0},
					new float[]{0.299f, 0.587f, 0.114f, 0, 0},
					new float[]{     0,      0,     0, 1, 0}
			);
	
	/**
	 * Uses the same gray sum plus constant offsets on red and green, so (100, 200, 50) gives about
	 * (201, 171, 153). ColorMatrix clamps each result to 0..255.
	 */
	private static final FloatMatrix COLOR_MATRIX_VALUES_BROWN = // @formatter:off 
			new FloatMatrix
			(4, 5, true, 
					new float[]{0.299f, 0.587f, 0.114f, 0, 48},
					new float[]{0.299f, 0.587f, 0.114f, 0, 18},
					new float[]{0.299f, 0.587f, 0.114f, 0,  0},
					new float[]{     0,      0,     0,  1, 0}
			);

	private ImageEffectUtil() {
	}

	public static final Bitmap makeMonochromeEffect(Bitmap src) { // @formatter:on
		return toGrayBitmap(src);
	}

	// 褐色效果
	public static final Bitmap makeBrownEffect(Bitmap src) {
		return toBrownBitmap(src);
	}

	public static final Bitmap transformPixels(Bitmap src, IPixelTransformer pixelTransformer) {
		ExceptionUtil.assertArgumentNotNull(src, "bm");
		ExceptionUtil.assertArgumentNotNull(pixelTransformer, "pixelTransformer");

		// If src is mutable, its own pixels are rewritten and the same object is returned.
		Bitmap newBm = obtainTargetBitmap(src);

		int src_w = src.getWidth();
		int src_h = src.getHeight();

		int oldColor = 0;
		// Every pixel is read, passed through the transformer, and written back at the same
		// coordinates.
		for (int posX = 0; posX < src_w; posX++) {
			for (int posY = 0; posY < src_h; posY++) {
				oldColor = src.getPixel(posX, posY);
				int newColor = pixelTransformer.transformPixel(oldColor);
				newBm.setPixel(posX, posY, newColor);
			}
		}

		return newBm;
	}

	private static Bitmap toGrayBitmap(Bitmap src) {
		Bitmap dstBitmap = obtainTargetBitmap(src);

		if (dstBitmap != null) {
			Canvas canvas = new Canvas(dstBitmap);

			Paint paint = getColorMatrixPaint(COLOR_MATRIX_VALUES_GRAY.exportValues());

			/*
			 * 通过Canvas 上画入一个地图，设定了它的Paint，按照它Paint 的设置来画，
			 * 即在原有的基图上，按照设置好的样式画图。
			 */
			Matrix matrix = new Matrix();// 不改变原有的图像规则。

			canvas.drawBitmap(src, matrix, paint);// 通过使用设置好的style 来画图。
		}

		return dstBitmap;
	}
	
	private static Bitmap toBrownBitmap(Bitmap src) {
		Bitmap dstBitmap = obtainTargetBitmap(src);

		if (dstBitmap != null) {
			Canvas canvas = new Canvas(dstBitmap);

			Paint paint = getColorMatrixPaint(COLOR_MATRIX_VALUES_BROWN.exportValues());

			/*
			 * 通过Canvas 上画入一个地图，设定了它的Paint，按照它Paint 的设置来画，
			 * 即在原有的基图上，按照设置好的样式画图。
			 */
			Matrix matrix = new Matrix();// 不改变原有的图像规则。

			canvas.drawBitmap(src, matrix, paint);// 通过使用设置好的style 来画图。
		}

		return dstBitmap;
	}
	
	private static Bitmap obtainTargetBitmap(Bitmap src) {
		Bitmap dstBitmap = src;

		// An immutable source cannot back a Canvas, so a new blank bitmap with the same width,
		// height and config is created instead. A null src gives null, and the effect methods then
		// return null.
		if ((src != null) && (!src.isMutable())) {
			dstBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
		}
		
		return dstBitmap;
	}

	private static Paint getColorMatrixPaint(float[] matrixValues) {
		Paint paint = DrawingUtil.createDefaultPaint();
		paint.setColorFilter(buildColorMatrixFilter(matrixValues));
		return paint;
	}

	public static ColorFilter buildColorMatrixFilter(float[] matrixValues) {
		// matrixValues is read as a 4x5 row-major ColorMatrix of 20 values.
		ColorMatrix matrix = new ColorMatrix(matrixValues);
		return new ColorMatrixColorFilter(matrix);
	}

	public static final ColorFilter buildOriginColorFilter() {
		return buildColorMatrixFilter(COLOR_MATRIX_VALUES_ORIGIN.exportValues());
	}

	public static final ColorFilter buildGrayColorFilter() {
		return buildColorMatrixFilter(COLOR_MATRIX_VALUES_GRAY.exportValues());
	}

	public interface IPixelTransformer {

		int transformPixel(int origin);

	}
}
