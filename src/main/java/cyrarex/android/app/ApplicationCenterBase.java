package cyrarex.android.app;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * Base of every application center: knows its manager (and through it the application and the
 * other centers) and is initialized by the manager once all centers are registered.
 */
public abstract class ApplicationCenterBase {

	/**
	 * Guard for lazy creation inside centers.
	 */
	protected final Object locker = new Object();

	private final ApplicationCenterManager manager;

	protected ApplicationCenterBase(ApplicationCenterManager manager) {
		ExceptionUtil.assertArgumentNotNull(manager, "manager");
		this.manager = manager;
	}

	public ApplicationCenterManager getManager() {
		return manager;
	}

	public final ApplicationWithCenters getApplication() {
		return manager.getApplication();
	}

	public void initialize() {
	}
}
