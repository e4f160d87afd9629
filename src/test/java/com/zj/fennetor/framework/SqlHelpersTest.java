/*
 * Runs SqlUtil and the sqlsupports structures against an in-memory SQLite table of five sites. The
 * where, order-by and limit structures are turned into the arguments of SQLiteDatabase.query, so
 * each test checks which rows they select. A last test round-trips the distinct and limit settings
 * through a content URI.
 */
package com.zj.fennetor.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.zj.fennetor.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cyrarex.android.utilities.SqlUtil;
import cyrarex.android.utilities.sqlsupports.SqliteLimitStructure;
import cyrarex.android.utilities.sqlsupports.SqliteOrderByKind;
import cyrarex.android.utilities.sqlsupports.SqliteOrderByStructure;
import cyrarex.android.utilities.sqlsupports.SqliteWhereStructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** SqlUtil and the sqlsupports structures, run against SQLite as the stores use them. */
public class SqlHelpersTest extends AppTestBase {

    private static SQLiteDatabase sites() {
        // A null path creates an in-memory database, so each call starts from the same five rows.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // scripts run in order; a null entry is skipped
        SqlUtil.executeScripts(db, new String[]{"CREATE TABLE site (_id integer primary key, kind text, city text)",
                null, "INSERT INTO site VALUES (1,'a','x'),(2,'a','y'),(3,'b','x'),(4,'a','z'),(5,'a','x')"});
        return db;
    }

    /**
     * Selects only _id; a null structure becomes a null query argument, meaning no filter, default
     * order or no limit.
     */
    private static List<Long> ids(SQLiteDatabase db, SqliteWhereStructure where, SqliteOrderByStructure order,
                                  SqliteLimitStructure limit) {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = db.query("site", new String[]{"_id"}, where == null ? null : where.getClause(),
                where == null ? null : where.getArgs(), null, null,
                order == null ? null : order.toString(), limit == null ? null : limit.toString())) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    @Test
    public void concatenatedWhereKeepsEachClauseWithItsArguments() {
        // The null part is dropped from the concatenation, leaving three clauses whose arguments
        // stay in order as "a", "x", "y", 1. Kind a keeps 1, 2, 4 and 5; city x or y keeps 1, 2
        // and 5; _id>1 leaves 2 and 5.
        SqliteWhereStructure where = SqliteWhereStructure.concat(new SqliteWhereStructure("kind=?", "a"), null,
                SqliteWhereStructure.in("city", new Object[]{"x", "y"}), new SqliteWhereStructure("_id>?", 1));
        assertEquals("(kind=?) and (city in(?,?)) and (_id>?)", where.getClause());
        assertEquals(Arrays.asList(2L, 5L), ids(sites(), where, null, null));
    }

    @Test
    public void orderAndLimitWithOffsetPickThePage() {
        SqliteOrderByStructure newestFirst = new SqliteOrderByStructure("_id", SqliteOrderByKind.DESC);
        // Descending order gives 5, 4, 3, 2, 1; a limit of two rows after skipping one returns 4
        // and 3.
        assertEquals(Arrays.asList(4L, 3L), ids(sites(), null, newestFirst, new SqliteLimitStructure(2, 1)));
        // With a single argument no rows are skipped, so only the first row, 5, is returned.
        assertEquals(Arrays.asList(5L), ids(sites(), null, newestFirst, new SqliteLimitStructure(1)));
    }

    @Test
    public void distinctAndLimitTravelInTheContentUri() {
        Uri base = Uri.parse("content://cyrarex.imagecache");
        // Distinct and limit are appended to the URI and parsed back out of it.
        Uri uri = SqlUtil.withAppendLimit(SqlUtil.withAppendDistinct(base, true), "1");
        assertTrue(SqlUtil.parseDistinct(uri));
        assertEquals("1", SqlUtil.parseLimit(uri));
        assertFalse(SqlUtil.parseDistinct(base));
        // An empty limit adds nothing, so the result equals the base URI.
        assertEquals(base, SqlUtil.withAppendLimit(base, ""));
    }
}
