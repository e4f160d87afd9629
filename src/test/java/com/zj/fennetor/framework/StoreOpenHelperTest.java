package com.zj.fennetor.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.app.AppApplication;

import org.junit.Test;

import cyrarex.android.app.extend.StorageCenter;
import cyrarex.android.databases.TableSchemaAutomationInfo;
import cyrarex.android.databases.tableversion.TableVersionItem;

import static org.junit.Assert.assertEquals;

/** Table versions: a table is created at its latest version, and a recorded older version runs only the later upgrades. */
public class StoreOpenHelperTest extends AppTestBase {

    private static TableSchemaAutomationInfo.IUpgradeInfo column(String name) {
        return db -> db.execSQL("ALTER TABLE notes ADD COLUMN " + name + " text null");
    }

    @Test
    public void upgradesRunFromTheRecordedVersionOn() {
        StorageCenter storage = AppApplication.getInstance().getCenters().getStorageCenter();
        SQLiteDatabase db = storage.getDatabaseOpenHelper().getWritableDatabase();
        // a fresh table is made by its script at the latest version: the one upgrade does not run
        String[] script = {"CREATE TABLE IF NOT EXISTS notes (_id integer primary key, body text, author text)"};
        storage.getDatabaseOpenHelper().initializeDatabase(db, "notes",
                new TableSchemaAutomationInfo(script, new TableSchemaAutomationInfo.IUpgradeInfo[]{column("author")}), true);
        assertEquals(2, storage.getTableVersionStore().getTableVersion("notes").getVersion());

        // a later schema runs only the upgrades after the recorded version
        storage.getDatabaseOpenHelper().initializeDatabase(db, "notes", new TableSchemaAutomationInfo(script,
                new TableSchemaAutomationInfo.IUpgradeInfo[]{column("author"), column("tag")}), true);
        TableVersionItem version = storage.getTableVersionStore().getTableVersion("notes");
        assertEquals(3, version.getVersion());
        try (Cursor c = db.rawQuery("SELECT * FROM notes", null)) {
            assertEquals(4, c.getColumnCount());
        }
    }
}
