/*
 * Builds a rectangle outline with optional rounded corners and triangular spikes on its edges,
 * configured from child tags of a rect-path resource. A corner tag sets the radii, and angle tags
 * become RectPathAngle objects filed per edge in angles. On each side, computePath reserves the
 * larger of the configured padding and the tallest angle on that side. It then shrinks the
 * rectangle to the preferred size, anchored at its top-left, and walks clockwise from the top-left
 * corner: spikes and arcs alternate edge by edge until the top-left arc closes the outline.
 */
package cyrarex.android.drawing;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;

import cyrarex.android.utilities.xml.XmlExtractorBase;

public class RectPath extends CustomPath {
	/**
	 * Each corner tag replaces the stored corner, so the last one wins.
	 */
	private XmlExtractorBase cornerParser = new XmlExtractorBase() {

		@Override
		public Object extractAttrs(Context context, XmlResourceParser xrp, AttributeSet attrs, Object lastParsedResult) {
			corner = new RectPathCorner(context, attrs);
			return lastParsedResult;
		}

	};

	/**
	 * extractAttrs creates the angle with this extractor passed in. postExtract casts
	 * lastParsedResult back to RectPathAngle and files it under its position, locking on the
	 * extractor, not on the RectPath. An angle with a null position is stored under a null key and
	 * is never drawn or measured.
	 */
	private XmlExtractorBase angleParser = new XmlExtractorBase() {

		@Override
		public Object extractAttrs(Context context, XmlResourceParser xrp, AttributeSet attrs, Object lastParsedResult) {
			return new RectPathAngle(context, xrp, attrs, this);
		}

		@Override
		protected Object postExtract(Context context, XmlResourceParser xrp, AttributeSet attrs,
				Object lastParsedResult) {
			synchronized (this) {
				RectPathAngle rectPathAngle = (RectPathAngle) lastParsedResult;
				RectBorderKind position = rectPathAngle.getPosition();
				ArrayList<RectPathAngle> list = angles.get(position);
				if (list == null) {
					list = new ArrayList<RectPathAngle>();
					angles.put(position, list);
				}
				list.add(rectPathAngle);
			}
			return lastParsedResult;
		}

	};

	private RectPathCorner corner;
	private HashMap<RectBorderKind, ArrayList<RectPathAngle>> angles = new HashMap<RectBorderKind, ArrayList<RectPathAngle>>();

	/**
	 * Calls super first so padding and size tags stay registered alongside corner and angle.
	 */
	@Override
	protected void registerChildExtractors(XmlExtractorBase extractorBase) {
		super.registerChildExtractors(extractorBase);
		extractorBase.registerChildExtractor("corner", cornerParser);
		extractorBase.registerChildExtractor("angle", angleParser);
	}

	/**
	 * Takes the larger of padding and spike height, not their sum: padding 8 with left angles 12
	 * and 5 tall reserves 12. The other three sides follow the same rule.
	 */
	@Override
	public float calculateRequiresPaddingLeft(float availableWidth, float availableHeight) {
		PathPadding pathPadding = getPadding();
		float pathPaddingLeftSize = pathPadding != null ? pathPadding.calculateLeft(availableWidth, availableHeight, 0)
				: 0;
		float angleWidthLeftSize = calculateMaxTall(RectBorderKind.LEFT, availableWidth, availableHeight);
		return Math.max(pathPaddingLeftSize, angleWidthLeftSize);
	}

	public float calculateRequiresPaddingTop(float availableWidth, float availableHeight) {
		PathPadding pathPadding = getPadding();
		float pathPaddingTopSize = pathPadding != null ? pathPadding.calculateTop(availableWidth, availableHeight, 0)
				: 0;
		float angleHeightTopSize = calculateMaxTall(RectBorderKind.TOP, availableWidth, availableHeight);
		return Math.max(pathPaddingTopSize, angleHeightTopSize);
	}

	public float calculateRequiresPaddingRight(float availableWidth, float availableHeight) {
		PathPadding pathPadding = getPadding();
		float pathPaddingRightSize = pathPadding != null ? pathPadding.calculateRight(availableWidth, availableHeight, 0)
				: 0;
		float angleWidthRightSize = calculateMaxTall(RectBorderKind.RIGHT, availableWidth, availableHeight);
		return Math.max(pathPaddingRightSize, angleWidthRightSize);
	}

	public float calculateRequiresPaddingBottom(float availableWidth, float availableHeight) {
		PathPadding pathPadding = getPadding();
		float pathPaddingBottomSize = pathPadding != null ? pathPadding.calculateBottom(availableWidth, availableHeight,
				0) : 0;
		float angleWidthBottomSize = calculateMaxTall(RectBorderKind.BOTTOM, availableWidth, availableHeight);
		return Math.max(pathPaddingBottomSize, angleWidthBottomSize);
	}

	@Override
	protected void computePath(RectF destBounds) {
		float targetWidth = destBounds.width();
		float targetHeight = destBounds.height();
		float requiresPaddingLeft = calculateRequiresPaddingLeft(targetWidth, targetHeight);
		float requiresPaddingTop = calculateRequiresPaddingTop(targetWidth, targetHeight);
		float requiresPaddingRight = calculateRequiresPaddingRight(targetWidth, targetHeight);
		float requiresPaddingBottom = calculateRequiresPaddingBottom(targetWidth, targetHeight);

		// Without a size tag the preferred size is the whole target, so the inner rectangle fills
		// the bounds minus padding.
		PathSize pathSize = getSize();
		float preferWidth = pathSize == null ? targetWidth : pathSize.calculateWidth(targetWidth, targetHeight,
				targetWidth);
		float preferHeight = pathSize == null ? targetHeight : pathSize.calculateHeight(targetWidth, targetHeight,
				targetHeight);

		// inner point in content padding
		float innerLeft = destBounds.left + requiresPaddingLeft;
		// The preferred size can only shrink the rectangle, keeping its top-left fixed. Bounds
		// 0,0,200,100 with padding 10 and a width of "50%" give innerLeft 10 and innerRight
		// min(190, 110) = 110.
		float innerTop = destBounds.top + requiresPaddingTop;
		float innerRight = Math.min(destBounds.right - requiresPaddingRight, innerLeft + preferWidth);
		float innerBottom = Math.min(destBounds.bottom - requiresPaddingBottom, innerTop + preferHeight);

		// calculate inner width and height
		float innerWidth = innerRight - innerLeft;
		float innerHeight = innerBottom - innerTop;

		// calculate four arc rect in four corner
		RectF topLeftRect = new RectF(innerLeft, innerTop, innerLeft
				+ 2
				* (corner == null ? 0 : corner.calculateRadiusTopLeftX(innerWidth, innerHeight, 0)), innerTop
				+ 2
				* (corner == null ? 0 : corner.calculateRadiusTopLeftY(innerWidth, innerHeight, 0)));
		// Each corner box spans twice its radius on each axis, so the quarter arc has that radius.
		// With no corner tag every box has zero size at the inner corner, and the arcs become
		// sharp corners.
		RectF topRightRect = new RectF(innerRight
				- 2
				* (corner == null ? 0 : corner.calculateRadiusTopRightX(innerWidth, innerHeight, 0)), innerTop, innerRight,
				innerTop
						+ 2
						* (corner == null ? 0 : corner.calculateRadiusTopRightY(innerWidth, innerHeight, 0)));

		RectF bottomRightRect = new RectF(innerRight
				- 2
				* (corner == null ? 0 : corner.calculateRadiusBottomRightX(innerWidth, innerHeight, 0)), innerBottom
				- 2
				* (corner == null ? 0 : corner.calculateRadiusBottomRightY(innerWidth, innerHeight, 0)), innerRight,
				innerBottom);
		RectF bottomLeftRect = new RectF(innerLeft, innerBottom
				- 2
				* (corner == null ? 0 : corner.calculateRadiusBottomLeftY(innerWidth, innerHeight, 0)), innerLeft
				+ 2
				* (corner == null ? 0 : corner.calculateRadiusBottomLeftX(innerWidth, innerHeight, 0)), innerBottom);

		// calculate all of the angle shapes on four edges
		TreeSet<RectF> leftAngles = calculateAngles(RectBorderKind.LEFT, innerLeft, innerTop, innerRight, innerBottom,
				new Comparator<RectF>() {
					// Each set is ordered the way the outline travels along its edge: left by
					// bottom descending, top by left ascending, right by top ascending, bottom by
					// right descending. A TreeSet keeps the first of any rects that compare equal,
					// so two angles with the same sort coordinate on one edge draw only once.
					public int compare(RectF lhs, RectF rhs) {
						return Float.compare(rhs.bottom, lhs.bottom);
					}

				});
		TreeSet<RectF> topAngles = calculateAngles(RectBorderKind.TOP, innerLeft, innerTop, innerRight, innerBottom,
				new Comparator<RectF>() {
					public int compare(RectF lhs, RectF rhs) {
						return Float.compare(lhs.left, rhs.left);
					}

				});
		TreeSet<RectF> rightAngles = calculateAngles(RectBorderKind.RIGHT, innerLeft, innerTop, innerRight, innerBottom,
				new Comparator<RectF>() {
					public int compare(RectF lhs, RectF rhs) {
						return Float.compare(lhs.top, rhs.top);
					}

				});
		TreeSet<RectF> bottomAngles = calculateAngles(RectBorderKind.BOTTOM, innerLeft, innerTop, innerRight,
				innerBottom, new Comparator<RectF>() {
					public int compare(RectF lhs, RectF rhs) {
						return Float.compare(rhs.right, lhs.right);
					}

				});
		// Starts where the top-left arc ends, at the left end of the straight top edge. Each arcTo
		// joins its arc to the previous point with a straight line.
		moveTo(topLeftRect.centerX(), topLeftRect.top);
		for (RectF topAngle : topAngles) {
			// Each top spike runs from the rect's bottom-left up to its top-centre and down to its
			// bottom-right, pointing away from the inner rectangle. The other edges mirror this.
			lineTo(topAngle.left, topAngle.bottom);
			lineTo(topAngle.centerX(), topAngle.top);
			lineTo(topAngle.right, topAngle.bottom);
		}
		// Sweeps 90 degrees clockwise from 270 (top) to 0 (right); each later arc starts where the
		// previous one ends.
		arcTo(topRightRect, 270, 90);
		for (RectF rightAngle : rightAngles) {
			lineTo(rightAngle.left, rightAngle.top);
			lineTo(rightAngle.right, rightAngle.centerY());
			lineTo(rightAngle.left, rightAngle.bottom);
		}
		arcTo(bottomRightRect, 0, 90);

		for (RectF bottomAngle : bottomAngles) {
			lineTo(bottomAngle.right, bottomAngle.top);
			lineTo(bottomAngle.centerX(), bottomAngle.bottom);
			lineTo(bottomAngle.left, bottomAngle.top);
		}
		arcTo(bottomLeftRect, 90, 90);

		for (RectF leftAngle : leftAngles) {

			lineTo(leftAngle.right, leftAngle.bottom);
			lineTo(leftAngle.left, leftAngle.centerY());
			lineTo(leftAngle.right, leftAngle.top);

		}
		arcTo(topLeftRect, 180, 90);
		close();
	}

	/**
	 * Starts at 0, so a side with no angles, or only non-positive heights, reserves nothing for
	 * angles.
	 */
	private float calculateMaxTall(RectBorderKind borderType, float targetWidth, float targetHeight) {
		float result = 0;
		ArrayList<RectPathAngle> angleList = angles.get(borderType);
		if (angleList != null) {
			for (RectPathAngle angle : angleList) {
				result = Math.max(result, angle.calculateTall(targetWidth, targetHeight, 0));
			}
		}
		return result;
	}

	/**
	 * Rects for which calculateDrawingRect returns null are left out.
	 */
	private TreeSet<RectF> calculateAngles(RectBorderKind borderType, float innerLeft, float innerTop,
			float innerRight, float innerBottom, Comparator<RectF> comparator) {
		TreeSet<RectF> results = new TreeSet<RectF>(comparator);
		ArrayList<RectPathAngle> angleList = angles.get(borderType);
		if (angleList != null) {
			for (RectPathAngle angle : angleList) {
				RectF result = angle.calculateDrawingRect(innerLeft, innerTop, innerRight, innerBottom);
				if (result != null) {
					results.add(result);
				}
			}
		}
		return results;
	}

}
