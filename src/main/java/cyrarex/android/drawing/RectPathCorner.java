/*
 * Reads per-corner X and Y radii plus shared defaults from styled attributes, and resolves each
 * corner radius in pixels through a fallback chain. Each public getter tries the corner's own
 * value, then the axis default, then the shared radius, then the caller's default, and clamps the
 * result at zero. A value below zero means unset at every step, which is why each lookup passes -1
 * as its own fallback. X values are resolved against the parent width and Y values against the
 * parent height.
 */
package cyrarex.android.drawing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cyrarex.android.R;

public class RectPathCorner {
	
	/**
	 * Axis defaults, tried when a corner's own X or Y value is unset.
	 */
	private DimensionWrapper radiusDefaultX;
	private DimensionWrapper radiusDefaultY;
	/**
	 * Shared radius for both axes, tried after the axis default.
	 */
	private DimensionWrapper radiusDefault;
	/**
	 * Per-corner values, each tried first by its own getter.
	 */
	private DimensionWrapper radiusTopLeftX;
	private DimensionWrapper radiusTopLeftY;
	private DimensionWrapper radiusTopRightX;
	private DimensionWrapper radiusTopRightY;
	private DimensionWrapper radiusBottomRightX;
	private DimensionWrapper radiusBottomRightY;
	private DimensionWrapper radiusBottomLeftX;
	private DimensionWrapper radiusBottomLeftY;
	
	public RectPathCorner(Context context, AttributeSet attrs) {
		extractAttrs(context, attrs);
	}
	
	private void extractAttrs(Context context, AttributeSet attrs) {
		// Recycled in finally so the TypedArray is released even when a read throws.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Drawing_RectPath_Corner, 0, 0);
		try{
			radiusDefaultX = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Corner_radiusX);
			radiusDefaultY = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Corner_radiusY);
			radiusDefault = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Corner_radius);
			radiusTopLeftX = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Corner_radiusTopLeftX);
			radiusTopLeftY = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Corner_radiusTopLeftY);
			radiusTopRightX = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Corner_radiusTopRightX);
			radiusTopRightY = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Corner_radiusTopRightY);
			radiusBottomRightX = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Corner_radiusBottomRightX);
			radiusBottomRightY = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Corner_radiusBottomRightY);
			radiusBottomLeftX = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Corner_radiusBottomLeftX);
			radiusBottomLeftY = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Corner_radiusBottomLeftY);
		}finally{
			a.recycle();
		}
	}
	
	/**
	 * The parameters are shifted against their names. Callers pass (parentWidth, parentWidth,
	 * parentHeight), so the wrapper gets the width as its base, then the width and height, with -1
	 * as fallback. Y getters therefore also resolve the shared radius against the width.
	 */
	private final float calculateRadiusDefault(float parentWidth, float parentHeight, float defaultValue) {
		return radiusDefault.calculateDimentionPixelSize(parentWidth, parentHeight, defaultValue, -1);
	}
	
	/**
	 * The -1 fallback lets determineRadius tell an unset value from a real one.
	 */
	private final float calculateRadiusDefaultX(float parentWidth, float parentHeight) {
		return radiusDefaultX.calculateDimentionPixelSize(parentWidth, parentWidth, parentHeight, -1);
	}
	
	private final float calculateRadiusDefaultY(float parentWidth, float parentHeight) {
		return radiusDefaultY.calculateDimentionPixelSize(parentHeight, parentWidth, parentHeight, -1);
	}
	
	/**
	 * E.g. own value unset (-1), radiusX unset, shared radius 8, default 4: the chain stops at 8.
	 */
	public final float calculateRadiusTopLeftX(float parentWidth, float parentHeight, float defaultValue) {
		
		float result = radiusTopLeftX.calculateDimentionPixelSize(parentWidth, parentWidth, parentHeight, -1);
		// Both default lookups run on every call, even when the corner's own value is set.
		result = determineRadius(result, calculateRadiusDefaultX(parentWidth, parentHeight), calculateRadiusDefault(parentWidth, parentWidth, parentHeight), defaultValue);
		return result;
	}
	
	/**
	 * Same chain as the X getters, but with the height as base and radiusY as the axis default.
	 */
	public final float calculateRadiusTopLeftY(float parentWidth, float parentHeight, float defaultValue) {
		
		float result = radiusTopLeftY.calculateDimentionPixelSize(parentHeight, parentWidth, parentHeight, -1);
		result = determineRadius(result, calculateRadiusDefaultY(parentWidth, parentHeight), calculateRadiusDefault(parentWidth, parentWidth, parentHeight), defaultValue);
		return result;
	}
	
	public final float calculateRadiusTopRightX(float parentWidth, float parentHeight, float defaultValue) {
		
		float result = radiusTopRightX.calculateDimentionPixelSize(parentWidth, parentWidth, parentHeight, -1);
		result = determineRadius(result, calculateRadiusDefaultX(parentWidth, parentHeight), calculateRadiusDefault(parentWidth, parentWidth, parentHeight), defaultValue);
		return result;
	}
	
	public final float calculateRadiusTopRightY(float parentWidth, float parentHeight, float defaultValue) {
		
		float result = radiusTopRightY.calculateDimentionPixelSize(parentHeight, parentWidth, parentHeight, -1);
		result = determineRadius(result, calculateRadiusDefaultY(parentWidth, parentHeight), calculateRadiusDefault(parentWidth, parentWidth, parentHeight), defaultValue);		
		return result;
	}
	
	public final float calculateRadiusBottomRightX(float parentWidth, float parentHeight, float defaultValue) {
		
		float result = radiusBottomRightX.calculateDimentionPixelSize(parentWidth, parentWidth, parentHeight, -1);
		result = determineRadius(result, calculateRadiusDefaultX(parentWidth, parentHeight), calculateRadiusDefault(parentWidth, parentWidth, parentHeight), defaultValue);		
		return result;
	}
	
	public final float calculateRadiusBottomRightY(float parentWidth, float parentHeight, float defaultValue) {
		
		float result = radiusBottomRightY.calculateDimentionPixelSize(parentHeight, parentWidth, parentHeight, -1);
		result = determineRadius(result, calculateRadiusDefaultY(parentWidth, parentHeight), calculateRadiusDefault(parentWidth, parentWidth, parentHeight), defaultValue);		
		return result;
	}
	
	public final float calculateRadiusBottomLeftX(float parentWidth, float parentHeight, float defaultValue) {
		
		float result = radiusBottomLeftX.calculateDimentionPixelSize(parentWidth, parentWidth, parentHeight, -1);
		result = determineRadius(result, calculateRadiusDefaultX(parentWidth, parentHeight), calculateRadiusDefault(parentWidth, parentWidth, parentHeight), defaultValue);
		return result;
	}
	
	public final float calculateRadiusBottomLeftY(float parentWidth, float parentHeight, float defaultValue) {
		
		float result = radiusBottomLeftY.calculateDimentionPixelSize(parentHeight, parentWidth, parentHeight, -1);
		result = determineRadius(result, calculateRadiusDefaultY(parentWidth, parentHeight), calculateRadiusDefault(parentWidth, parentWidth, parentHeight), defaultValue);
		return result;
	}

	/**
	 * Each step replaces the result only while it is below zero, so an explicit 0 stops the chain.
	 * If all four values are negative, e.g. a defaultValue of -3, Math.max returns 0.
	 */
	private float determineRadius(float original, float secondary, float third, float defaultValue) {
		
		float result = original;
		if(result < 0) result = secondary;
		if(result < 0) result = third;
		if(result < 0) result = defaultValue;
		result = Math.max(0, result);
		return result;
	}
}
