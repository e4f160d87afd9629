/*
 * Collects column-to-direction pairs and renders them as the body of an SQL ORDER BY clause,
 * without the keyword itself. addOrderBy and removeOrderBy edit a HashMap keyed by column name.
 * toString joins one "column kind" item per entry with ", ". Because the map is a HashMap, the
 * column order in the output is not guaranteed to follow insertion order.
 */
package cyrarex.android.utilities.sqlsupports;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.StringUtil;

public class SqliteOrderByStructure
{
	private static final String SQL_ORDERBY_STRING_FORMAT_SINGLE_COLUMN = "%s %s";
	private static final String SQL_ORDERBY_STRING_COLUMNS_CONNECTOR = ", ";
	public static final SqliteOrderByKind DEFAULT_ORDER = SqliteOrderByKind.ASC;

	private Map<String,SqliteOrderByKind> orderbys = new HashMap<String, SqliteOrderByKind>();

	public SqliteOrderByStructure()
	{
	}

	public SqliteOrderByStructure(String column,SqliteOrderByKind kind)
	{
		this();
		addOrderBy(column, kind);
	}

	public SqliteOrderByKind addOrderBy(String column,SqliteOrderByKind kind)
	{
		ExceptionUtil.assertArgumentNotNull(column, "column", true);
		// A null kind falls back to DEFAULT_ORDER. Adding a column that is already present
		// replaces its kind and returns the previous kind.
		kind = kind == null ? DEFAULT_ORDER : kind;
		return orderbys.put(column, kind);
	}

	public SqliteOrderByKind removeOrderBy(String column)
	{
		return column != null ? orderbys.remove(column) : null;
	}

	@Override
	public String toString()
	{
		String sqlString = null;
		// With no columns the result is null rather than an empty string. Each kind is written
		// through its toString.
		if(orderbys.size() > 0){
			List<String> orderbyItems = new ArrayList<String>();
			for(Map.Entry<String, SqliteOrderByKind> orderbyItem : orderbys.entrySet()){
				String columnString = StringUtil.formatInvariant(SQL_ORDERBY_STRING_FORMAT_SINGLE_COLUMN, orderbyItem.getKey(),orderbyItem.getValue());
				orderbyItems.add(columnString);
			}
			sqlString = TextUtils.join(SQL_ORDERBY_STRING_COLUMNS_CONNECTOR, orderbyItems);
		}
		return sqlString;
	}


}
