/*
 * Reads an angle's position, hem line size and tall size from styled attributes, plus an optional
 * padding child element, and computes the rectangle the angle occupies just outside one edge of a
 * given rectangle. Padding is filled in only when the parent extractor, which the constructor
 * registers with, later reaches a padding element.
 */
package cyrarex.android.drawing;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.AttributeSet;

import cyrarex.android.R;
import cyrarex.android.utilities.xml.XmlExtractorBase;

public class RectPathAngle {

	private RectBorderKind position;
	private DimensionWrapper hemLine;
	private DimensionWrapper tall;
	
	public RectPathAngle(Context context, XmlResourceParser parser, AttributeSet attrs, XmlExtractorBase parentExtractor) {
		
		// Without a parent extractor, padding stays null, so the angle is always centred on its
		// edge.
		if(null != parentExtractor)
			parentExtractor.registerChildExtractor("padding", paddingParser);
		extractAttrs(context, parser, attrs);
	}
	
	private void extractAttrs(Context context, XmlResourceParser parser, AttributeSet attrs) {
		
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Drawing_RectPath_Angle, 0, 0);
		try{
			position = RectBorderKind.getRectBorderKind(a, R.styleable.Drawing_RectPath_Angle_position);
			hemLine = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Angle_hemline);
			tall = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Angle_tall);
		}finally{
			a.recycle();
		}
	}
	
	public final RectBorderKind getPosition(){
		return position == null ? RectBorderKind.NONE : position;
	}
	
	/**
	 * NONE returns defaultValue; otherwise the hem line is sized against the width for a
	 * horizontal position, else the height.
	 */
	public final float calculateHemLine(float parentWidth, float parentHeight, float defaultValue){
		if(getPosition() == RectBorderKind.NONE)
			return defaultValue;
		else
			return hemLine.calculateDimentionPixelSize(
					(getPosition().isHorizontal() ? parentWidth : parentHeight)
					, parentWidth, parentHeight, defaultValue);
	}
	
	/**
	 * The axis choice is crossed with calculateHemLine: the width when the position is vertical,
	 * else the height.
	 */
	public final float calculateTall(float parentWidth, float parentHeight, float defaultValue){
		if(getPosition() == RectBorderKind.NONE)
			return defaultValue;
		else
			return tall.calculateDimentionPixelSize(
					(getPosition().isVertical() ? parentWidth : parentHeight)
					, parentWidth, parentHeight, defaultValue);
	}
	
	private PathPadding padding;
	public final PathPadding getPadding() {return padding;}
	private final XmlExtractorBase paddingParser = new XmlExtractorBase(){

		@Override
		public Object extractAttrs(Context context,
				XmlResourceParser baseParser, AttributeSet attrs,
				Object baseExtractor) {
			padding = new PathPadding(context, attrs);
			return baseExtractor;
		}		
	};
	
	/**
	 * Returns null for NONE. A padding of -1 marks an unset side; the left (or top) padding is
	 * tried before the right (or bottom).
	 */
	public final RectF calculateDrawingRect(float left, float top, float right, float bottom){
		
		RectF result = null;
		// Taken before the bounds move, so hem line, tall and padding are all sized against the
		// full rectangle.
		final float wholeWidth = right - left;
		final float wholeHeight = bottom - top;
		
		switch(getPosition()){
		case TOP:
		case BOTTOM:
			if(null != padding){
				float paddingLeft = padding.calculateLeft(wholeWidth, wholeHeight, -1);
				if(paddingLeft < 0){
					float paddingRight = padding.calculateRight(wholeWidth, wholeHeight, -1);
					// Neither side is set, so the padding field itself is cleared, and later calls
					// centre the angle too.
					if(paddingRight < 0)
						padding = null;
					else{
						right -= paddingRight;
						left = right - calculateHemLine(wholeWidth, wholeHeight, 0);
					}
				}else {
					left += paddingLeft;
					right = left + calculateHemLine(wholeWidth, wholeHeight, 0);
				}
			}
			if(null == padding){
				final float hemLineWidth = calculateHemLine(wholeWidth, wholeHeight, 0);
				final float centralHorizontal = (left + right - hemLineWidth)/2;
				left = centralHorizontal;
				right = centralHorizontal + hemLineWidth;				
			}
			// the angle sticks out beyond the top or bottom edge
			if(getPosition() == RectBorderKind.TOP){
				bottom = top - calculateTall(wholeWidth, wholeHeight, 0);				
			}else{
				top = bottom + calculateTall(wholeWidth, wholeHeight, 0);
			}
			// The swapped arguments keep the smaller value as the rect's top: with top 0 and tall
			// 10 this gives (left, -10, right, 0) for TOP, and (left, bottom, right, bottom +
			// tall) for BOTTOM.
			result = new RectF(left, bottom, right, top);
			
			break;
		case LEFT:
		case RIGHT:
			if(null != padding){
				float paddingTop = padding.calculateTop(wholeWidth, wholeHeight, -1);
				if(paddingTop < 0){
					float paddingBottom = padding.calculateBottom(wholeWidth, wholeHeight, -1);
					if(paddingBottom < 0)
						padding = null;
					else{
						bottom -= paddingBottom;
						top = bottom - calculateHemLine(wholeWidth, wholeHeight, 0);
					}
				}else {
					top += paddingTop;
					bottom = top + calculateHemLine(wholeWidth, wholeHeight, 0);
				}
			}
			if(null == padding){
				final float hemLineHeight = calculateHemLine(wholeWidth, wholeHeight, 0);
				final float centralVertical = (top + bottom - hemLineHeight)/2;
				top = centralVertical;
				bottom = centralVertical + hemLineHeight;				
			}
			// the angle sticks out beyond the left or right edge
			if(getPosition() == RectBorderKind.LEFT){
				right = left - calculateTall(wholeWidth, wholeHeight, 0);
			}else{
				left = right + calculateTall(wholeWidth, wholeHeight, 0);
			}
			// The same swap on the x axis gives (left - tall, top, left, bottom) for LEFT and
			// (right, top, right + tall, bottom) for RIGHT.
			result = new RectF(right, top, left, bottom);

			break;
		default:
			break;
		}
		
		return result;
	}
}
