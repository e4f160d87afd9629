package cyrarex.android.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import cyrarex.android.app.extend.StorageCenter;
import cyrarex.android.databases.tableversion.TableVersionItem;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.SqlUtil;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

/**
 * An helper for initializing tables used by a data store. For each <c>StoreOpenHelper</c> a separate
 * SQLite database will be created.
 * 
 */
public class StoreOpenHelper extends SQLiteOpenHelper {

	private final StorageCenter center;
	private final Context context;

	/**
	 * Create or open an database. The name of database will be retrieved from
	 * {@link StorageCenter#getDatabaseName()}.
	 * 
	 * @param context
	 * @param center
	 */
	public StoreOpenHelper(Context context, StorageCenter center) {
		// The version comes from the center. A mismatch reaches onUpgrade, which only logs, so
		// table schemas are moved forward by initializeDatabase instead.
		super(context, center.getDatabaseName(), null, center.getRequiredDatabaseVersion());
		this.context = context;
		this.center = center;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogStub.log(new LogEntry(500, this, "Database \"%s\" got created.", db.getPath()));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogStub.log(new LogEntry(500, this, "Database \"%s\" requires vesion %d, but currently is %d.", db.getPath(), newVersion, oldVersion));
	}

	/**
	 * Initialize a table. if the table already exists, upgrade the table if it needs to be upgraded.
	 * 
	 * @param db
	 * @param tblName
	 * @param info
	 * @param upgradeOnly
	 */
	public void initializeDatabase(SQLiteDatabase db, String tblName, TableSchemaAutomationInfo info, boolean upgradeOnly) {
		ExceptionUtil.assertArgumentNotNull(db, "db");
		ExceptionUtil.assertArgumentNotNull(info, "info");
		ExceptionUtil.assertArgumentNotNull(tblName, "tblName");

		// Serializes initialization of tables that share this helper.
		synchronized (this) {
			if (info != null) {
				TableVersionItem tv = null;
				if (upgradeOnly) {
					tv = center.getTableVersionStore().getTableVersion(tblName);
				}

				TableSchemaAutomationInfo.IUpgradeInfo[] uis = info.getUpgrades();
				// A table's recorded version is the number of upgrades plus one. With three
				// upgrades and a stored version of 2, uis[1] and uis[2] run and 4 is stored. A
				// stored version above maxVersion + 1 leaves the table untouched.
				int maxVersion = uis == null ? 0 : uis.length;
				// Without upgradeOnly the creation script runs on every call and no version is
				// recorded, so the script has to tolerate an existing table.
				if (tv == null) {
					SqlUtil.executeScripts(db, info.getCreationScript());
					if (upgradeOnly) {
						// A fresh table is taken to have the latest schema already, so none of the
						// upgrades run.
						tv = new TableVersionItem(tblName, maxVersion + 1);
						center.getTableVersionStore().insertItem(tv);
					}
				} else if (tv.getVersion() - 1 < maxVersion) {
					for (int i = tv.getVersion() - 1; i < maxVersion; ++i) {
						TableSchemaAutomationInfo.IUpgradeInfo ui = uis[i];
						// Null entries are skipped but still count toward the version.
						if (ui != null) {
							ui.upgrade(db);
						}
					}
					tv.setVersion(maxVersion + 1);
					center.getTableVersionStore().updateItem(tv);
				}
			}
		}
	}

	/**
	 * Delete the database and all the data in it.
	 * 
	 * @return Whether the database got deleted successfully.
	 */
	public boolean deleteDatabase() {
		boolean result = false;
		File dbFile = context.getDatabasePath(center.getDatabaseName());
		if (dbFile != null && dbFile.exists()) {
			result = dbFile.delete();
		}
		return result;
	}
}
