/*
 * Pairs a WHERE clause text with the arguments for its ? placeholders. concat combines several
 * clauses into one by wrapping each in parentheses and joining them with " and ". It appends their
 * arguments in the same order, so the placeholders and values still line up. in builds a "field
 * in(?,...)" clause with one placeholder per argument.
 */
package cyrarex.android.utilities.sqlsupports;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.StringUtil;

public class SqliteWhereStructure
{
	private static final String SQL_WHERE_CONNECTOR = " and ";
	private static final String SQL_WHERE_CONJUNCTION_FORMAT = "(%s)";

	private String mClause;
	private Object[] mArgs;
	
	public SqliteWhereStructure(String mClause, Object... mArgs)
	{
		super();
		this.mClause = mClause;
		this.mArgs = mArgs;
	}

	public String getClause()
	{
		return mClause;
	}

	public String[] getArgs()
	{
		String[] strArgs = null;
		// Each argument is converted with toString, and a null argument stays null in the result.
		// A null argument array yields null rather than an empty array.
		if(mArgs != null){
			strArgs = new String[mArgs.length];
			for(int i = 0,c = strArgs.length;i < c;i++){
				Object arg = mArgs[i];
				if(arg != null)
					strArgs[i] = arg.toString(); 
			}
		}
		return strArgs;
	}
	
	public static SqliteWhereStructure concat(SqliteWhereStructure... concatedItems)
	{
		List<String> conjuncts = new ArrayList<String>();
		List<Object> args = new ArrayList<Object>();
		for(SqliteWhereStructure item : concatedItems){
			// A null item is skipped. An item with a null clause adds no conjunct, but its
			// arguments are still appended.
			if(item == null)
				continue;
			if(item.mClause != null)
				conjuncts.add(StringUtil.formatInvariant(SQL_WHERE_CONJUNCTION_FORMAT, item.mClause));
			if(item.mArgs != null)
				args.addAll(Arrays.asList(item.mArgs));
		}

		// For example, clauses "a=?" and "b=?" give "(a=?) and (b=?)". When there are no clauses,
		// the joined text is empty.
		String sClause = TextUtils.join(SQL_WHERE_CONNECTOR, conjuncts.toArray());
		Object[] objsArg = args.toArray();
		return new SqliteWhereStructure(sClause, objsArg);
	}
	
	public static SqliteWhereStructure in(String fieldName,Object[] args)
	{
		ExceptionUtil.assertArgumentNotNull(args, "where args");
		
		StringBuilder where = new StringBuilder();
		where.append(fieldName).append(" in(");
		// The loop writes length-1 "?," pieces and then a final "?)", so three arguments give
		// "field in(?,?,?)".
		for(int i =0,c=args.length-1;i <c;i++){
			where.append("?,");
		}
		where.append("?)");
		return new SqliteWhereStructure(where.toString(), args);
	}
}
