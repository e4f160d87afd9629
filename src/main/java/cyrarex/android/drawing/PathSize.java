/*
 * Resolves a preferred width against the available width and a preferred height against the
 * available height, using dimensions read from a size tag's styled attributes.
 */
package cyrarex.android.drawing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cyrarex.android.R;

/**
 * Preferred outline size from a size tag.
 */
public class PathSize {
	private DimensionWrapper width;
	private DimensionWrapper height;

	public PathSize(Context context, AttributeSet attrs) {
		extractAttrs(context, attrs);
	}

	private void extractAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Drawing_Path_Size, 0, 0);
		try {
			width = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_Path_Size_width);
			height = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_Path_Size_height);
		} finally {
			// Recycled in finally, so the TypedArray is released even if parsing throws.
			a.recycle();
		}
	}

	/**
	 * An unset width returns defaultValue. RectPath passes the whole target width, so "50%" on a
	 * 200-pixel target gives 100.
	 */
	public final float calculateWidth(float availableWidth, float availableHeight, float defaultValue) {
		return width.calculateDimentionPixelSize(availableWidth, availableWidth, availableHeight, defaultValue);
	}

	public final float calculateHeight(float availableWidth, float availableHeight, float defaultValue) {
		if (height == null) {
			return defaultValue;
		}
		return height.calculateDimentionPixelSize(availableHeight, availableWidth, availableHeight, defaultValue);
	}

}
