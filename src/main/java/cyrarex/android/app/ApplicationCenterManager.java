/*
 * Holds the application's service centers in a map keyed by class, builds them through overridable
 * factory methods and exposes typed getters for them. The constructor fills the map via
 * registerCenters. The application then calls initializeCenters once to initialize each registered
 * center. Subclasses can swap a center by overriding its factory, or add one by overriding
 * registerCenters and calling registerCenter.
 */
package cyrarex.android.app;

import java.util.HashMap;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.dispose.IDisposable;

public class ApplicationCenterManager implements IDisposable {
	///////////////////////////////////////////////////////////////////////
	/*********************** fields ************************/
	//////////////////////////////////////////////////////////////////////
	private ApplicationWithCenters app;
	@SuppressWarnings("rawtypes")
	private HashMap<Class<?>, ApplicationCenterBase> centers = new HashMap<Class<?>, ApplicationCenterBase>();
	
	///////////////////////////////////////////////////////////////////////
	/*********************** properties ************************/
	//////////////////////////////////////////////////////////////////////
	public ApplicationWithCenters getApplication() {
		return app;
	}
	
	///////////////////////////////////////////////////////////////////////
	/*********************** ctor ************************/
	//////////////////////////////////////////////////////////////////////	
	public ApplicationCenterManager(ApplicationWithCenters app) {
		ExceptionUtil.assertArgumentNotNull(app, "app");
		
		this.app = app;
		// registerCenters runs from the constructor, so a subclass override executes before the
		// subclass's own field initializers and constructor body.
		this.registerCenters();
	}

	///////////////////////////////////////////////////////////////////////
	/*********************** centers registration ************************/
	//////////////////////////////////////////////////////////////////////	
	protected final <TCenter extends ApplicationCenterBase> void registerCenter(Class<TCenter> paramType, TCenter center) {
		ExceptionUtil.assertArgumentNotNull(paramType, "cls");
		ExceptionUtil.assertArgumentNotNull(center, "center");
		
		centers.put(paramType, center);
	}
	
	protected void registerCenters() {
		this.registerCenter(SystemServiceCenter.class, this.createSystemServiceCenter());
		this.registerCenter(ConfigurationCenter.class, this.createConfigurationCenter());
		this.registerCenter(ExceptionCenter.class, this.createExceptionCenter());
		this.registerCenter(GlobalOperationCenter.class, this.createGlobalOperationCenter());
	}

	///////////////////////////////////////////////////////////////////////
	/*********************** centers retriver ************************/
	//////////////////////////////////////////////////////////////////////	
	protected final <TCenter extends ApplicationCenterBase> TCenter retrieveCenter(Class<TCenter> paramType) {
		@SuppressWarnings("unchecked")
		TCenter center = (TCenter)centers.get(paramType);
		return center;
	}

	///////////////////////////////////////////////////////////////////////
	/*********************** inittializing ************************/
	//////////////////////////////////////////////////////////////////////	
	public void initializeCenters() {
		// HashMap iteration order is not registration order, so no center's initialize may rely on
		// another center having been initialized first.
		for(ApplicationCenterBase center : this.centers.values())
			center.initialize();
	}
	
	///////////////////////////////////////////////////////////////////////
	/*********************** center factories ************************/
	//////////////////////////////////////////////////////////////////////	
	protected SystemServiceCenter createSystemServiceCenter() {
		return new SystemServiceCenter(this);
	}
	
	public SystemServiceCenter getSystemServiceCenter() {
		return this.retrieveCenter(SystemServiceCenter.class);
	}
	
	protected ConfigurationCenter createConfigurationCenter() {
		return new ConfigurationCenter(this);
	}
	
	public ConfigurationCenter getConfigurationCenter() {
		return this.retrieveCenter(ConfigurationCenter.class);
	}

	protected ExceptionCenter createExceptionCenter() { 
		return new ExceptionCenter(this);
	}
	
	public ExceptionCenter getExceptionCenter() {
		return this.retrieveCenter(ExceptionCenter.class);
	}
	
	protected GlobalOperationCenter createGlobalOperationCenter() { 
		return new GlobalOperationCenter(this);
	}
	
	public GlobalOperationCenter getGlobalOperationCenter() {
		return this.retrieveCenter(GlobalOperationCenter.class);
	}
	
	@Override
	public void recycle() {
	}
}
