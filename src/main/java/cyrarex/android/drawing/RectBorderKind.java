/*
 * Names the four rectangle edges plus NONE, groups the edges into vertical and horizontal sets,
 * and parses names from strings or styled attributes.
 */
package cyrarex.android.drawing;

import android.content.res.TypedArray;

import java.util.EnumSet;

import cyrarex.android.utilities.ExceptionUtil;

public enum RectBorderKind {
	NONE, LEFT, TOP, RIGHT, BOTTOM;
	public static EnumSet<RectBorderKind> allValidBorders = EnumSet.of(LEFT, TOP, RIGHT, BOTTOM);
	public static EnumSet<RectBorderKind> verticalBorders = EnumSet.of(LEFT, RIGHT);

	public static EnumSet<RectBorderKind> horizontalBorders = EnumSet.of(TOP, BOTTOM);

	/**
	 * NONE is in neither set, so both isVertical and isHorizontal are false for it.
	 */
	public final boolean isVertical() {
		return verticalBorders.contains(this);
	}

	public final boolean isHorizontal() {
		return horizontalBorders.contains(this);
	}

	/**
	 * Upper-cases the input before comparing it with constant names, so "left" gives LEFT. Null or
	 * an unknown name gives null rather than NONE.
	 */
	public static RectBorderKind parseFromString(String val) {
		RectBorderKind result = null;
		if (val != null) {
			val = val.toUpperCase();
			for (RectBorderKind borderType : RectBorderKind.values()) {
				if (borderType.name().equals(val)) {
					result = borderType;
					break;
				}
			}
		}
		return result;
	}

	public static RectBorderKind getRectBorderKind(TypedArray a, int index) {
		ExceptionUtil.assertArgumentNotNull(a, "a");
		String val = a.getString(index);
		return parseFromString(val);
	}

}
