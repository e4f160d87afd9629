/*
 * Provides shared string constants, null-to-empty conversion and formatting. Formatting always
 * uses Locale.US, so number and date output does not change with the device locale.
 */
package cyrarex.android.utilities;

import java.util.Locale;

public final class StringUtil {

	public static final String STRING_EMPTY = "";
	public static final String STRING_SPACE = " ";
	public static final String STRING_NEW_LINE = "\n";

	public static String emptyIfNull(String source) {
		return source == null ? STRING_EMPTY : source;
	}

	/**
	 * 格式化字符串，其中{@link Locale}参数固定为Locale.US，不可在方法外部更改
	 * 
	 * @param format
	 *            字符串格式
	 * @param args
	 *            格式可变参数
	 * @return 已格式化的字符串
	 */
	public static final String formatInvariant(String format,
			Object... args) {
		return String.format(LOCALE_SYSTEM_STRING_FORMAT, format, args);
	}

	public static final Locale LOCALE_SYSTEM_STRING_FORMAT = Locale.US;

	private StringUtil() {
	}

}
