/*
 * Reads four padding dimensions from a padding tag's styled attributes and resolves each side to
 * pixels. Left and right use the available width as their plain base, and top and bottom the
 * available height. A "w" or "h" target flag can still pick the other axis. Own and parent bases
 * are the same values, so "p" variants resolve the same way.
 */
package cyrarex.android.drawing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cyrarex.android.R;

public class PathPadding {
	private DimensionWrapper left;
	private DimensionWrapper top;
	private DimensionWrapper right;
	private DimensionWrapper bottom;

	public PathPadding(Context context, AttributeSet attrs) {
		extractAttrs(context, attrs);
	}

	private void extractAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Drawing_Path_Padding, 0, 0);
		try {
			// Each side always gets a non-null wrapper. A missing attribute gives TYPE_FLAG_NONE,
			// which resolves to the caller's defaultValue.
			left = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_Path_Padding_left);
			top = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_Path_Padding_top);
			right = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_Path_Padding_right);
			bottom = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_Path_Padding_bottom);
		} finally {
			a.recycle();
		}
	}

	public final DimensionWrapper getLeft() {
		return left;
	}

	public final DimensionWrapper getTop() {
		return top;
	}

	public final DimensionWrapper getRight() {
		return right;
	}

	public final DimensionWrapper getBottom() {
		return bottom;
	}

	/**
	 * With availableWidth 200, a left of "10%" resolves to 20 and "5px" to 5.
	 */
	public final float calculateLeft(float availableWidth, float availableHeight, float defaultValue) {
		return left.calculateDimentionPixelSize(availableWidth, availableWidth, availableHeight, defaultValue);
	}

	public final float calculateTop(float availableWidth, float availableHeight, float defaultValue) {
		return top.calculateDimentionPixelSize(availableHeight, availableWidth, availableHeight, defaultValue);
	}

	public final float calculateRight(float availableWidth, float availableHeight, float defaultValue) {
		return right.calculateDimentionPixelSize(availableWidth, availableWidth, availableHeight, defaultValue);
	}

	public final float calculateBottom(float availableWidth, float availableHeight, float defaultValue) {
		return bottom.calculateDimentionPixelSize(availableHeight, availableWidth, availableHeight, defaultValue);
	}

}
