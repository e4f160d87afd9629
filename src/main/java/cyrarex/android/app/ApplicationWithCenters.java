/*
 * Application subclass that allows only one instance per process and builds and initializes the
 * center manager in onCreate. The constructor records the instance for getInstance. onCreate then
 * runs preInitialized, creates the manager, initializes its centers and runs postInitialized, in
 * that order.
 */
package cyrarex.android.app;

import android.app.Application;

import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public class ApplicationWithCenters extends Application {
	///////////////////////////////////////////////////////////////////////
	/*********************** const **************************/
	///////////////////////////////////////////////////////////////////////
	private static final String MESSAGE_FORMAT_APPLICATION_NOT_INSTANTIATED = "Application \"%s\" has not been instantiated yet.";
	private static final String MESSAGE_FORMAT_APPLICATION_ALREADY_INSTANTIATED = "Application \"%s\" has already been instantiated.";
	
	///////////////////////////////////////////////////////////////////////
	/*********************** fields & properties **************************/
	///////////////////////////////////////////////////////////////////////
	private static ApplicationWithCenters instance;
	private static final Object locker = new Object();
	/**
	 * Stays null until onCreate reaches createCenterManager, so getCenters returns null before
	 * then, including inside preInitialized.
	 */
	private ApplicationCenterManager centers;
	
	public static ApplicationWithCenters getInstance() {
		synchronized(locker) {
			if(instance == null)
				throw new IllegalStateException(String.format(MESSAGE_FORMAT_APPLICATION_NOT_INSTANTIATED, ApplicationWithCenters.class));
			else 
				return instance;
		}
	}
	
	public ApplicationCenterManager getCenters() {
		return centers;
	}
	
	///////////////////////////////////////////////////////////////////////
	/*********************** ctor **************************/
	///////////////////////////////////////////////////////////////////////	
	public ApplicationWithCenters() {
		super();
		this.ensureSilgleton();
	}

	private void ensureSilgleton() {
		synchronized(locker) {
			// A second construction in the same process throws IllegalStateException rather than
			// replacing the first instance.
			if(instance != null)
				throw new IllegalStateException(String.format(MESSAGE_FORMAT_APPLICATION_ALREADY_INSTANTIATED, ApplicationWithCenters.class));
			else
				instance = this;
		}
	}
	
	///////////////////////////////////////////////////////////////////////
	/*********************** application loading events ************************/
	//////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate() {
		super.onCreate();
		LogStub.log(new LogEntry(500, this, "Application created."));
		
		// preInitialized runs before any center exists; postInitialized runs after every center's
		// initialize, for example after the global exception handler is installed.
		this.preInitialized();
		
		centers = this.createCenterManager();
		centers.initializeCenters();
		
		this.postInitialized();
	}
	
	/**
	 * Override to supply a manager subclass that registers other or extra centers.
	 */
	protected ApplicationCenterManager createCenterManager() {
		return new ApplicationCenterManager(this);
	}
	
	@Override
	public void onTerminate() {
		LogStub.log(new LogEntry(500, this, "Application is being terminating..."));
		super.onTerminate();
	}
	
	@Override
	public void onLowMemory() {
		LogStub.log(new LogEntry(500, this, "Application encountered low memory."));
		super.onLowMemory();
	}
	
	protected void postInitialized() { }
	protected void preInitialized() { }
}
