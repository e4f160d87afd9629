package cyrarex.android.databases.tableversion;

import cyrarex.android.databases.DataItemBase;

/**
 * The representation of a record/row in the table version store.
 * 
 */
public class TableVersionItem extends DataItemBase {

	private String name;
	/**
	 * This is one more than the number of upgrades applied to the table, as kept by
	 * StoreOpenHelper.initializeDatabase.
	 */
	private int version;

	/**
	 * Initialize the instance with the specified ID, name and version.
	 * 
	 * @param id
	 * @param name
	 * @param version
	 */
	public TableVersionItem(Long id, String name, int version) {
		super(id);
		this.name = name;
		this.version = version;
	}

	/**
	 * Initialize the instance with the specified name and version.
	 * 
	 * @param name
	 * @param version
	 */
	public TableVersionItem(String name, int version) {
		// The ID stays null until the item is stored, so buildDefaultContentValues leaves it out.
		this((Long) null, name, version);
	}

	/**
	 * Gets the name of the table which corresponds to current version.
	 * 
	 * @return
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Update the name of the table which corresponds to current version.
	 * 
	 * @param name
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the current version of the table.
	 * 
	 * @return
	 */
	public final int getVersion() {
		return version;
	}

	/**
	 * Update the current version of the table.
	 * 
	 * @param version
	 */
	public final void setVersion(int version) {
		this.version = version;
	}
}
