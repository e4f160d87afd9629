package cyrarex.android.utilities;

import java.util.Collection;

/**
 * Null-or-empty checks for text, arrays and collections.
 */
public final class EmptyUtil {

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	/**
	 * With trim, text made only of whitespace counts as empty too.
	 */
	public static boolean isEmpty(CharSequence text, boolean trim) {
		return isEmpty(text) || (trim && text.toString().trim().length() == 0);
	}

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	private EmptyUtil() {
	}
}
