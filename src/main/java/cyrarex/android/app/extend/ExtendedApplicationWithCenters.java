/*
 * Makes the application use ExtendedApplicationCenterManager through the createCenterManager
 * factory, and narrows getInstance and getCenters to the extended types by casting.
 */
package cyrarex.android.app.extend;

import cyrarex.android.app.ApplicationCenterManager;
import cyrarex.android.app.ApplicationWithCenters;

/**
 * An application whose center manager also has the storage and preference centers.
 */
public class ExtendedApplicationWithCenters extends ApplicationWithCenters {

	public static ExtendedApplicationWithCenters getInstance() {
		// Throws ClassCastException if the running application is not this class.
		return (ExtendedApplicationWithCenters) ApplicationWithCenters.getInstance();
	}

	@Override
	public ExtendedApplicationCenterManager getCenters() {
		// The cast holds only while the manager comes from createCenterManager below.
		return (ExtendedApplicationCenterManager) super.getCenters();
	}

	@Override
	protected ApplicationCenterManager createCenterManager() {
		return new ExtendedApplicationCenterManager(this);
	}
}
