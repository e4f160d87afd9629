package cyrarex.android.utilities.sqlsupports;

/**
 * Sort direction of an ORDER BY column; the name is the SQL keyword.
 */
public enum SqliteOrderByKind {
	ASC,
	DESC
}
