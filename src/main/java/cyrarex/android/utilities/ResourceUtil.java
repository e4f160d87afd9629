/*
 * Looks up the resource id that a single theme attribute points to. It falls back to the caller's
 * default when the context, its theme or the attribute value is missing.
 */
package cyrarex.android.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

public final class ResourceUtil {

	public static final int obtainResIdFromTheme(Context ctx, int attrId,
			int defaultResId) {
		TypedArray typedArray = obtainAttributesFromTheme(ctx, attrId);
		int resId = defaultResId;

		if (typedArray != null) {
			try {
				if (typedArray.getIndexCount() > 0) {
					// Index 0 is the only attribute requested, and the finally block recycles the
					// array even if reading it throws.
					resId = typedArray.getResourceId(0, defaultResId);
				}
			} finally {
				typedArray.recycle();
			}
		}

		return resId;
	}

	private static final TypedArray obtainAttributesFromTheme(Context ctx,
			int attrId) {
		TypedArray result = null;
		Resources.Theme theme = null;

		if (ctx != null && (theme = ctx.getTheme()) != null) {
			result = theme.obtainStyledAttributes(new int[] { attrId });
		}

		return result;
	}

	private ResourceUtil() {
	}

}
