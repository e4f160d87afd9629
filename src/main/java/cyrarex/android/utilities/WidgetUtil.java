/*
 * Reads and writes a view's layout width or height. It also adds up top offsets along a view's
 * parent chain to find its vertical distance from an ancestor.
 */
package cyrarex.android.utilities;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class WidgetUtil {

	public static final int ORIENTATION_HORIZONTAL = 0;
	public static final int ORIENTATION_VERTICAL = 1;

	public static int getSize(View targetView, int orientation) {
		ExceptionUtil.assertArgumentNotNull(targetView, "targetView");

		ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
		int size = 0;

		// The value comes from the layout params, so it can be MATCH_PARENT or WRAP_CONTENT rather
		// than measured pixels, and it is 0 without params. Any orientation other than horizontal
		// means height.
		if (layoutParams != null) {
			if (orientation == ORIENTATION_HORIZONTAL) {
				size = layoutParams.width;
			} else {
				size = layoutParams.height;
			}
		}

		return size;
	}

	public static void setSize(View targetView, int orientation, int size,
			boolean requestLayout) {
		ExceptionUtil.assertArgumentNotNull(targetView, "targetView");

		ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();

		if (layoutParams != null) {
			boolean sizeChanged = false;

			if (orientation == ORIENTATION_HORIZONTAL) {
				if (layoutParams.width != size) {
					layoutParams.width = size;
					sizeChanged = true;
				}
			} else {
				if (layoutParams.height != size) {
					layoutParams.height = size;
					sizeChanged = true;
				}
			}

			// Layout is requested only when the value really changed, which avoids needless layout
			// passes.
			if (sizeChanged && requestLayout) {
				targetView.requestLayout();
			}
		}
	}
	
	/**
	 * 计算{@link View}视图与其父{@link View}视图中某一层父{@link View}视图间，各自的<code>top</code>属性的差距
	 * 
	 * @param source
	 *            作为计算起点的{@link View}视图
	 * @param stopView
	 *            计算终点的{@link View}视图
	 * @return 得到的差距数据
	 */
	public static int calculateGap(View source, View stopView) {
		ExceptionUtil.assertArgumentNotNull(source, "target");

		int result = 0;
		View current = source;

		// Each step adds the current view's top and then subtracts its parent's scrollY. For
		// example, a source with top 20, inside a parent scrolled by 5 whose top in stopView is
		// 100, gives 20 - 5 + 100 - stopView's scrollY. If stopView is not an ancestor, the walk
		// stops at the first non-View parent. Because this is a do-while, source == stopView still
		// counts one step.
		do {
			result += current.getTop();

			ViewParent parent = current.getParent();

			if (parent instanceof View) {
				current = ((View) parent);
				result -= current.getScrollY();
			} else {
				break;
			}
		} while (current != stopView);

		return result;
	}

	private WidgetUtil() {
	}

}
