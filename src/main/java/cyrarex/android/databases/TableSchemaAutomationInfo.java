package cyrarex.android.databases;

import android.database.sqlite.SQLiteDatabase;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.SqlUtil;

/**
 * Describes how to create a table in its data store and upgrade it across different versions.
 *
 */
public class TableSchemaAutomationInfo
{
	/**
	 * Represents an SQL script block for upgrading a table of an data store.
	 */
	public static interface IUpgradeInfo
	{
		/**
		 * Upgrade the table in the specified database.
		 * @param db The database which owns the table being upgraded.
		 */
		void upgrade(SQLiteDatabase db);
	};

	/**
	 * An ancestor class for implementing {@link IUpgradeInfo}.
	 *
	 */
	public static abstract class UpgradeInfoBase implements IUpgradeInfo
	{
		/* (non-Javadoc)
		 * @see cyrarex.android.databases.TableSchemaAutomationInfo.IUpgradeInfo#upgrade(android.database.sqlite.SQLiteDatabase)
		 */
		@Override
		public final void upgrade(SQLiteDatabase db)
		{
			// Being final, upgrade fixes the order as pre-hook, scripts, then post-hook. If a
			// script throws, postUpgrade does not run.
			preUpgrade(db);
			SqlUtil.executeScripts(db, getUpgradeScripts());
			postUpgrade(db);
		}

		/**
		 * Get the scripts for upgrading a table.
		 * @return
		 */
		protected abstract String[] getUpgradeScripts();

		/**
		 * Instructions which should be run before executing the upgrade scripts.
		 * @param db
		 */
		protected void preUpgrade(SQLiteDatabase db)
		{
		}

		/**
		 * Instructions which should be run after executing the upgrade scripts.
		 * @param db
		 */
		protected void postUpgrade(SQLiteDatabase db)
		{
		}
	}

	private String[] creationScript;
	/**
	 * Position in this array defines the version: upgrades[i] moves a table from version i + 1 to
	 * i + 2. Null entries are allowed. A null array leaves tables at version 1.
	 */
	private IUpgradeInfo[] upgrades;

	/**
	 * Initialize the instance with creation scripts and upgrading specifications.
	 * @param creationScript The creation scripts.
	 * @param upgrades An array of upgrade information. Pass {@code null} if no version has been specified.
	 */
	public TableSchemaAutomationInfo(String[] creationScript, IUpgradeInfo[] upgrades)
	{
		ExceptionUtil.assertArgumentNotNull(creationScript, "creationScript"); //$NON-NLS-1$

		// Both arrays are stored as given, so later changes by the caller show through the
		// getters.
		this.creationScript = creationScript;
		this.upgrades = upgrades;
	}

	/**
	 * Get the creation scripts.
	 * @return An array of SQL scripts including CREATE TABLE and any CREATE INDEX.
	 */
	public final String[] getCreationScript() {
		return creationScript;
	}

	/**
	 * Get the upgrade specifications.
	 * @return An array of {@link IUpgradeInfo} which upgrade the table when needed.
	 */
	public final IUpgradeInfo[] getUpgrades() {
		return upgrades;
	}
}
