package cyrarex.android.utilities;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public final class DrawingUtil {

	/**
	 * 使用矩形来画Canvas的轮廓
	 * @param c Canvas对象
	 * @param r Rectangle对象
	 * @param color 画笔颜色
	 * @param borderSize 轮廓的大小（象素单位）
	 * @param paintToUse 画笔对象（允许为null）
	 */
	public static final void drawBorderByRect(Canvas c, Rect r, int color, int borderSize, Paint paintToUse) {
		ExceptionUtil.assertArgumentNotNull(c, "c");
		ExceptionUtil.assertArgumentNotNull(r, "r");
		
		// Zero or negative border sizes draw nothing.
		if(borderSize > 0) {
			Paint paint = preparePaintForBorder(paintToUse, color, borderSize);
			
			// A stroke straddles its outline, so the rect is inset by half the border width,
			// rounded up, to keep the stroke inside r. For example, borderSize 5 gives an inset of
			// 3. If r is no wider or taller than the inset, it is drawn as is.
			int up = (borderSize + 1) / 2;
			Rect rect = ((r.width() <= up) || (r.height() <= up)) ? r : new Rect(r.left + up, r.top + up, r.right - up, r.bottom - up);
			c.drawRect(rect, paint);
		}
	}
	
	/**
	 * 使用Path来画Canvas的轮廓
	 * @param c Canvas对象
	 * @param path 边缘路径（用于画出轮廓）
	 * @param color 画笔颜色
	 * @param borderSize 轮廓的大小（象素单位）
	 * @param paintToUse 画笔对象（允许为null）
	 */
	public static final void drawBorderByPath(Canvas c, Path path, int color, int borderSize, Paint paintToUse) {
		ExceptionUtil.assertArgumentNotNull(c, "c");
		ExceptionUtil.assertArgumentNotNull(path, "path");
		
		if(borderSize > 0) {
			Paint paint = preparePaintForBorder(paintToUse, color, borderSize);
			c.drawPath(path, paint);
		}
	}
	
	/**
	 * 使用Path填充Canvas，并提供阴影支持
	 * @param c Canvas对象
	 * @param path 边缘路径
	 * @param radius 阴影半径（指模糊程度）
	 * @param dx 阴影的水平偏移
	 * @param dy 阴影的垂直偏移
	 * @param shadowColor 阴影颜色
	 * @param paintToUse 画笔对象
	 */
	public static final void drawShadowByPath(Canvas c, Path path, float radius, float dx, float dy, int shadowColor, Paint paintToUse) {
		ExceptionUtil.assertArgumentNotNull(c, "c");
		ExceptionUtil.assertArgumentNotNull(path, "path");
		
		Paint paint = preparePaintForShadow(paintToUse, radius, dx, dy, shadowColor);
		c.drawPath(path, paint);
	}
	
	/**
	 * 为画轮廓创建Paint对象
	 * @param paint Paint for use
	 * @param color 颜色
	 * @param borderSize 轮廓宽度
	 * @return 结果Paint对象
	 */
	private static final Paint preparePaintForBorder(Paint paint, int color, int borderSize) {
		// A supplied paint is changed in place; its style, color and width stay set after the
		// call.
		if(paint == null) paint = createDefaultPaint();
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(borderSize);
		
		return paint;
	}
	
	/**
	 * 创建用于画影子的Paint对象
	 * @param paint Paint for use
	 * @param radius 阴影半径（指模糊程度）
	 * @param dx 阴影的水平偏移
	 * @param dy 阴影的垂直偏移
	 * @param shadowColor 阴影颜色
	 * @return 结果Paint对象
	 */
	private static final Paint preparePaintForShadow(Paint paint, float radius, float dx, float dy, int shadowColor) {
		if(paint == null) paint = createDefaultPaint();
		
		// Only the shadow layer is set; style and color stay as the caller left them.
		paint.setShadowLayer(radius, dx, dy, shadowColor);
		
		return paint;
	}

	/**
	 * 创建Paint对象（使用默认设置）
	 * @return Paint对象
	 */
	public static final Paint createDefaultPaint() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		return paint;
	}

	private DrawingUtil() {
	}
}
