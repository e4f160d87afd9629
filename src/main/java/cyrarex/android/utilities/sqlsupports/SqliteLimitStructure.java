package cyrarex.android.utilities.sqlsupports;

import cyrarex.android.utilities.StringUtil;

public class SqliteLimitStructure
{
	private static final int LIMIT_FOR_NO_LIMITATION = -1;
	private static final String SQL_LIMIT_STRING_FORMAT_HAS_OFFSET = "%d, %d";
	private static final String SQL_LIMIT_STRING_FORMAT_NO_OFFSET = "%d";

	private Integer limit;
	private Integer offset;


	public SqliteLimitStructure(Integer limit)
	{
		this(limit,null);
	}

	public SqliteLimitStructure(Integer limit,Integer offset)
	{
		this.limit = limit;
		this.offset = offset;
	}

	@Override
	public String toString()
	{
		// Returns null when neither limit nor offset is set, so the caller gets no LIMIT text at
		// all.
		String sqlString = null;
		if(offset != null){
			sqlString = toStringWithOffset();
		}
		else if(limit != null){
			sqlString = toStringWithoutOffset();
		}

		return sqlString;
	}


	private String toStringWithOffset()
	{
		// SQLite reads "LIMIT a, b" as offset a, count b. A null limit alongside an offset is
		// written as -1. For example, offset 20 alone gives "20, -1", and limit 10 with offset 20
		// gives "20, 10".
		int iLimit = limit == null ? LIMIT_FOR_NO_LIMITATION : limit.intValue();
		return StringUtil.formatInvariant(SQL_LIMIT_STRING_FORMAT_HAS_OFFSET, offset, iLimit);
	}

	private String toStringWithoutOffset()
	{
		return StringUtil.formatInvariant(SQL_LIMIT_STRING_FORMAT_NO_OFFSET, limit);
	}

}
