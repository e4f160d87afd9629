package cyrarex.android.utilities;

import java.io.PrintWriter;
import java.io.StringWriter;

import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

/**
 * Argument checks and helpers for exceptions that are dumped or deliberately ignored.
 */
public final class ExceptionUtil {

	private static final String EXCEPTION_MESSAGE_FORMAT_ARGUMENT_NULL = "Argument \"%s\" must not be null.";
	private static final String EXCEPTION_MESSAGE_FORMAT_ARGUMENT_EMPTY = "Argument \"%s\" must not be empty.";

	/**
	 * Throws IllegalArgumentException naming the argument when it is null.
	 */
	public static void assertArgumentNotNull(Object argument, String name) {
		if (argument == null) {
			throw new IllegalArgumentException(StringUtil.formatInvariant(EXCEPTION_MESSAGE_FORMAT_ARGUMENT_NULL, name));
		}
	}

	/**
	 * As above; with checkEmpty, a string (or other text) of length 0 is rejected too.
	 */
	public static void assertArgumentNotNull(Object argument, String name, boolean checkEmpty) {
		assertArgumentNotNull(argument, name);

		if (checkEmpty && argument instanceof CharSequence && ((CharSequence) argument).length() == 0) {
			throw new IllegalArgumentException(StringUtil.formatInvariant(EXCEPTION_MESSAGE_FORMAT_ARGUMENT_EMPTY, name));
		}
	}

	/**
	 * The full stack trace, causes included, as text. A null throwable gives "".
	 */
	public static String dumpThrowable(Throwable throwable) {
		if (throwable == null) {
			return StringUtil.STRING_EMPTY;
		}

		StringWriter writer = new StringWriter();
		PrintWriter printer = new PrintWriter(writer);
		throwable.printStackTrace(printer);
		printer.flush();

		return writer.toString();
	}

	/**
	 * For exceptions that are expected and ignored on purpose: they are only logged.
	 */
	public static void swallowThrowable(Throwable throwable) {
		LogStub.log(new LogEntry(300, ExceptionUtil.class, "Swallowed exception:\n%s", dumpThrowable(throwable)));
	}

	private ExceptionUtil() {
	}
}
