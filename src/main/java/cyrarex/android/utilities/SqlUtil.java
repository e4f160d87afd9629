/*
 * Stores DISTINCT and LIMIT settings for a query as extra query parameters on a Uri, and has
 * matching parse methods that read them back. It also runs a batch of SQL statements on a
 * database.
 */
package cyrarex.android.utilities;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class SqlUtil {

	private static final String URI_QUERY_KEY_DISTINCT = "[distinct]";
	private static final String URI_QUERY_KEY_LIMIT = "[limit]";

	public static final Uri withAppendDistinct(Uri uri, boolean distinct) {
		Uri result = null;

		if (uri != null) {
			Uri.Builder builder = uri.buildUpon();

			// An earlier [distinct] parameter is kept, so appending twice leaves two values and
			// getQueryParameter reads the first.
			builder.appendQueryParameter(URI_QUERY_KEY_DISTINCT,
					String.valueOf(distinct));

			result = builder.build();
		}

		return result;
	}

	public static final boolean parseDistinct(Uri uri) {
		boolean distinct = false;

		if (uri != null) {
			String distinctString = uri
					.getQueryParameter(URI_QUERY_KEY_DISTINCT);

			if (!EmptyUtil.isEmpty(distinctString)) {
				// Any value other than "true", ignoring case, parses to false.
				distinct = Boolean.parseBoolean(distinctString);
			}
		}

		return distinct;
	}

	public static final Uri withAppendLimit(Uri uri, String limit) {
		Uri result = uri;

		// A null Uri or an empty limit returns the input unchanged rather than null.
		if (uri != null && !EmptyUtil.isEmpty(limit)) {
			Uri.Builder builder = uri.buildUpon();

			builder.appendQueryParameter(URI_QUERY_KEY_LIMIT, limit);

			result = builder.build();
		}

		return result;
	}

	public static final String parseLimit(Uri uri) {
		String result = null;

		if (uri != null) {
			result = uri.getQueryParameter(URI_QUERY_KEY_LIMIT);
		}

		return result;
	}

	public static final void executeScripts(SQLiteDatabase database,
			String[] commands) {
		if (database != null && commands != null) {
			// Null entries are skipped, and an exception from execSQL stops the loop with the
			// earlier statements already applied.
			for (String command : commands) {
				if (command != null) {
					database.execSQL(command);
				}
			}
		}
	}

	private SqlUtil() {
	}

}
