/*
 * Registers a storage center and a preference center on top of the base manager's centers, and
 * exposes a typed getter for each. Each center comes from a protected factory method, so a
 * subclass can swap the implementation by overriding the factory while registration stays
 * unchanged.
 */
package cyrarex.android.app.extend;

import cyrarex.android.app.ApplicationCenterManager;
import cyrarex.android.app.ApplicationWithCenters;

public class ExtendedApplicationCenterManager extends ApplicationCenterManager {

	public ExtendedApplicationCenterManager(ApplicationWithCenters application) {
		super(application);
	}

	@Override
	protected void registerCenters() {
		super.registerCenters();
		registerCenter(StorageCenter.class, this.createStorageCenter());
		registerCenter(PreferenceCenter.class, this.createPreferenceCenter());
	}

	protected StorageCenter createStorageCenter() {
		return new StorageCenter(this);
	}

	public StorageCenter getStorageCenter() {
		return this.retrieveCenter(StorageCenter.class);
	}
	
	protected PreferenceCenter createPreferenceCenter() {
		return new PreferenceCenter(this);
	}
	
	public PreferenceCenter getPreferenceCenter() {
		return this.retrieveCenter(PreferenceCenter.class);
	}
}
