/*
 * Parses dimension strings into a number plus a bit-flag type, and later resolves them to pixels.
 * The bits under TYPE_MASK_KIND select one of two kinds: exact pixels, converted from their unit
 * at parse time with DisplayMetrics, or a portion that is multiplied by a base size at resolve
 * time. The bits under TYPE_MASK_TARGET choose width, height or the plain base as that base. The
 * seven-argument resolvers take an own set and a parent set of bases, and the kind decides which
 * set a portion uses.
 */
package cyrarex.android.drawing;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cyrarex.android.utilities.EmptyUtil;
import cyrarex.android.utilities.ExceptionUtil;

public class DimensionWrapper {
	public static final String FRACITON_PERCENTAGE = "%";
	public static final String FRACITON_PERCENTAGE_PARENT = "p";
	public static final String FRACITON_TARGET_WIDTH = "w";
	public static final String FRACITON_TARGET_HEIGHT = "h";

	public static final String COMPLEX_UNIT_IN = "in";
	public static final String COMPLEX_UNIT_MM = "mm";
	public static final String COMPLEX_UNIT_PX = "px";
	public static final String COMPLEX_UNIT_DIP = "dip";
	public static final String COMPLEX_UNIT_DP = "dp";
	public static final String COMPLEX_UNIT_SP = "sp";
	public static final String COMPLEX_UNIT_PT = "pt";

	/**
	 * Marks an unset value or base size. Portion math treats any base that is not positive as
	 * unusable and returns it unchanged.
	 */
	public static final float DIMENTION_VALUE_NONE = -1;

	public static final int TYPE_MASK_TARGET = 0x00F0;
	public static final int TYPE_FLAG_NONE = 0x0000;
	public static final int TYPE_FLAG_TARGET_HEIGHT = 0x0020;
	public static final int TYPE_FLAG_TARGET_WIDTH = 0x0010;

	public static final int TYPE_MASK_KIND = 0x000F;
	public static final int TYPE_FLAG_KIND_EXACT = 0x0001;
	public static final int TYPE_FLAG_KIND_PORTION = 0x0002;
	/**
	 * 0x06 contains the PORTION bit 0x02, so OR-ing it into a portion type turns that type into
	 * PORTION_PARENT. The resolver compares the whole low nibble, not single bits.
	 */
	public static final int TYPE_FLAG_KIND_PORTION_PARENT = 0x0006;

	private float value;
	private int type;

	public final float getValue() {
		return value;
	}

	public final int getType() {
		return type;
	}

	public int calculateDimentionPixelSizeAsInt(float parentDimensionSize) {
		return calculateDimentionPixelSizeAsInt(DIMENTION_VALUE_NONE, DIMENTION_VALUE_NONE, DIMENTION_VALUE_NONE,
				parentDimensionSize);
	}

	public int calculateDimentionPixelSizeAsInt(float internalParentDimensionSize, float dimensionWidth,
			float dimensionHeight, float defaultValue) {
		return calculateDimentionPixelSizeAsInt(internalParentDimensionSize, dimensionWidth, dimensionHeight,
				internalParentDimensionSize, dimensionWidth, dimensionHeight, defaultValue);
	}

	public int calculateDimentionPixelSizeAsInt(float internalParentDimensionSize, float dimensionWidth,
			float dimensionHeight, float parentParenetDimetnsionSize, float parentDimensionWidth,
			float parentDimensionHeight, float defaultValue) {
		return Math.round(calculateDimentionPixelSize(internalParentDimensionSize, dimensionWidth, dimensionHeight,
				parentParenetDimetnsionSize, parentDimensionWidth, parentDimensionHeight, defaultValue));
	}

	/**
	 * The argument is used only as defaultValue, with every base set to DIMENTION_VALUE_NONE.
	 */
	public float calculateDimentionPixelSize(float parentDimensionSize) {
		return calculateDimentionPixelSize(DIMENTION_VALUE_NONE, DIMENTION_VALUE_NONE, DIMENTION_VALUE_NONE,
				parentDimensionSize);
	}

	public float calculateDimentionPixelSize(float internalParentDimensionSize, float dimensionWidth,
			float dimensionHeight, float defaultValue) {
		return calculateDimentionPixelSize(internalParentDimensionSize, dimensionWidth, dimensionHeight,
				internalParentDimensionSize, dimensionWidth, dimensionHeight, defaultValue);
	}

	/**
	 * Exact kinds return the stored pixels, portions use the first three bases, and parent
	 * portions use the second three. TYPE_FLAG_NONE or any other kind returns defaultValue. For
	 * "50%pw" the type is 0x16; its kind 0x06 picks the parent set, and a parentDimensionWidth of
	 * 300 gives 150.
	 */
	public float calculateDimentionPixelSize(float internalParentDimensionSize, float dimensionWidth,
			float dimensionHeight, float parentParenetDimetnsionSize, float parentDimensionWidth,
			float parentDimensionHeight, float defaultValue) {
		float result = defaultValue;
		switch (type & TYPE_MASK_KIND) {
		case TYPE_FLAG_KIND_EXACT:
			result = value;
			break;
		case TYPE_FLAG_KIND_PORTION:
			result = calculateDimentionPixelSizeByPortion(internalParentDimensionSize, dimensionWidth, dimensionHeight);
			break;
		case TYPE_FLAG_KIND_PORTION_PARENT:
			result = calculateDimentionPixelSizeByPortion(parentParenetDimetnsionSize, parentDimensionWidth,
					parentDimensionHeight);
			break;
		}
		return result;
	}

	/**
	 * Picks the base by target bits and scales it by value. With both w and h set (0x30) no case
	 * matches and DIMENTION_VALUE_NONE comes back. A base of zero or below is returned unscaled.
	 */
	private float calculateDimentionPixelSizeByPortion(float internalParentDimensionSize, float dimensionWidth,
			float dimensionHeight) {
		float baseDimensionSize = DIMENTION_VALUE_NONE;
		switch (type & TYPE_MASK_TARGET) {
		case TYPE_FLAG_TARGET_WIDTH:
			baseDimensionSize = dimensionWidth;
			break;
		case TYPE_FLAG_TARGET_HEIGHT:
			baseDimensionSize = dimensionHeight;
			break;
		case TYPE_FLAG_NONE:
			baseDimensionSize = internalParentDimensionSize;
			break;
		default:
			break;
		}
		if (baseDimensionSize > 0) {
			baseDimensionSize *= this.value;
		}
		return baseDimensionSize;
	}

	/**
	 * The whole string must be an optional minus sign, digits with an optional fraction, then
	 * non-digits. "12.5dp" splits into "12.5" and "dp", while ".5dp" or "1e3" do not match.
	 */
	private static final Pattern FLOAT_UNIT_PATTERN = Pattern.compile("(-?\\d+(?:\\.\\d+)?)(\\D*)", Pattern.CASE_INSENSITIVE);

	public static DimensionWrapper parseDimension(DisplayMetrics displayMetrics, String val) {
		ExceptionUtil.assertArgumentNotNull(displayMetrics, "metrics");
		float value = DIMENTION_VALUE_NONE;
		int type = TYPE_FLAG_NONE;
		if (val != null) {
			Matcher matcher = FLOAT_UNIT_PATTERN.matcher(val);
			if (matcher.matches()) {
				String floatPart = matcher.group(1);
				String unitPart = matcher.group(2);
				try {
					value = Float.parseFloat(floatPart);
				} catch (NumberFormatException e) {
					ExceptionUtil.swallowThrowable(e);
				}
				// Zero and negative numbers keep type TYPE_FLAG_NONE, so they resolve to the
				// caller's defaultValue.
				if (value > 0) {
					// Target letters are read only after "%" or on a bare number. "50%w" gives 0.5
					// with PORTION plus TARGET_WIDTH, and a bare "0.5" stays 0.5 with no target.
					// "0.5w", however, falls to the unknown-unit branch.
					if (EmptyUtil.isEmpty(unitPart) || unitPart.startsWith(FRACITON_PERCENTAGE)) {
						type = TYPE_FLAG_KIND_PORTION;
						if (unitPart.startsWith(FRACITON_PERCENTAGE)) {
							value /= 100;
						}
						if (unitPart.indexOf(FRACITON_PERCENTAGE_PARENT) > -1) {
							type |= TYPE_FLAG_KIND_PORTION_PARENT;
						}
						if (unitPart.indexOf(FRACITON_TARGET_WIDTH) > -1) {
							type |= TYPE_FLAG_TARGET_WIDTH;
						}
						if (unitPart.indexOf(FRACITON_TARGET_HEIGHT) > -1) {
							type |= TYPE_FLAG_TARGET_HEIGHT;
						}
					}
					else if (TextUtils.equals(unitPart, COMPLEX_UNIT_PX)) {
						type = TYPE_FLAG_KIND_EXACT;
						// Pixels are already exact and need no scaling.
					}
					else if (TextUtils.equals(unitPart, COMPLEX_UNIT_DIP) || TextUtils.equals(unitPart, COMPLEX_UNIT_DP)) {
						// Density-independent units scale by density, so 4dp at density 2.0 gives
						// 8 exact pixels. Unit names are matched case-sensitively, so "DP" becomes
						// TYPE_FLAG_NONE.
						type = TYPE_FLAG_KIND_EXACT;
						value *= displayMetrics.density;
					}
					else if (TextUtils.equals(unitPart, COMPLEX_UNIT_SP)) {
						type = TYPE_FLAG_KIND_EXACT;
						value *= displayMetrics.scaledDensity;
					}
					else if (TextUtils.equals(unitPart, COMPLEX_UNIT_PT)) {
						type = TYPE_FLAG_KIND_EXACT;
						// Points are 1/72 inch and millimetres 1/25.4 inch, all measured with the
						// horizontal xdpi; 10mm at an xdpi of 254 gives 100 pixels.
						value *= (displayMetrics.xdpi * (1.0f / 72));
					}
					else if (TextUtils.equals(unitPart, COMPLEX_UNIT_IN)) {
						type = TYPE_FLAG_KIND_EXACT;
						value *= displayMetrics.xdpi;
					}
					else if (TextUtils.equals(unitPart, COMPLEX_UNIT_MM)) {
						type = TYPE_FLAG_KIND_EXACT;
						value *= (displayMetrics.xdpi * (1.0f / 25.4f));
					}
					else {
						type = TYPE_FLAG_NONE;
					}

				}
			}
		}
		return new DimensionWrapper(value, type);
	}

	public DimensionWrapper(float value, int type) {
		this.value = value;
		this.type = type;
	}

	/**
	 * A missing attribute reads as null and yields value DIMENTION_VALUE_NONE with type
	 * TYPE_FLAG_NONE, never a null wrapper.
	 */
	public static DimensionWrapper getDimensionWrapper(TypedArray a, int index) {
		ExceptionUtil.assertArgumentNotNull(a, "a");
		String val = a.getString(index);
		return parseDimension(a.getResources().getDisplayMetrics(), val);

	}
}
