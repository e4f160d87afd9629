/*
 * Keeps app-wide shared state: a list of activity process registers, a string-keyed object cache,
 * and one background looper thread shared by all instances. The list and the cache are created
 * lazily on first access. Disposal of the objects tied to a host runs either at once on the
 * caller's thread or later on that looper. initialize calls initializePredefinedProcessRegisters,
 * an empty hook that subclasses can use to fill the list.
 */
package cyrarex.android.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyrarex.android.activities.extenders.IActivityPredefinedProcessRegister;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.dispose.AutoDisposeHub;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.misc.ImmutableLooperProvider;

public class GlobalOperationCenter extends ApplicationCenterBase {
	///////////////////////////////////////////////////
	/********************** static fields ***********************/
	///////////////////////////////////////////////////
	private static final String THREAD_NAME = "operation_center";
	/**
	 * Static, so it is created when the class loads and shared by every instance; its thread is
	 * named operation_center.
	 */
	private static final ImmutableLooperProvider looperProvider;
	
	static {
		looperProvider = new ImmutableLooperProvider(THREAD_NAME); 
	}
	
	///////////////////////////////////////////////////
	/********************** fields ***********************/
	///////////////////////////////////////////////////	
	private volatile List<IActivityPredefinedProcessRegister> activityPredefinedProcessRegisters;
	private volatile Map<String, Object> cachedObjects;
	
	///////////////////////////////////////////////////
	/********************** properties ***********************/
	///////////////////////////////////////////////////	
	/**
	 * 线程安全
	 */
	public final List<IActivityPredefinedProcessRegister> getActivityPredefinedProcessRegisters() {
		// The first check skips locking once the list exists; the second check, under locker,
		// stops two threads that both saw null from each creating a list and losing the entries
		// added to one of them.
		if(activityPredefinedProcessRegisters == null) {
			synchronized(locker) {
				if(activityPredefinedProcessRegisters == null) 
					activityPredefinedProcessRegisters = new ArrayList<IActivityPredefinedProcessRegister>();
			}
		}
			
		return activityPredefinedProcessRegisters;
	}
	
	public final Map<String, Object> getCachedObjects() {
		if(cachedObjects == null) {
			synchronized(locker) {
				if(cachedObjects == null) 
					cachedObjects = new HashMap<String, Object>();
			}
		}
		
		// Only the creation is guarded; the HashMap that is returned does no locking of its own.
		return cachedObjects;
	}

	public final ImmutableLooperProvider getLooperprovider() {
		return looperProvider;
	}
	
	///////////////////////////////////////////////////
	/********************** ctor ***********************/
	///////////////////////////////////////////////////
	public GlobalOperationCenter(ApplicationCenterManager manager) {
		super(manager);
	}

	///////////////////////////////////////////////////
	/********************** exposed operations ***********************/
	///////////////////////////////////////////////////
	public final void addActivityPredefinedProcessRegister(IActivityPredefinedProcessRegister activityPredefinedProcessRegister) {
		ExceptionUtil.assertArgumentNotNull(activityPredefinedProcessRegister, "activityPredefinedProcessRegister");
		// Null is rejected, but the same register can be added twice, because the list keeps
		// duplicates.
		getActivityPredefinedProcessRegisters().add(activityPredefinedProcessRegister);
	}
	
	public final void disposeForHost(final IAutoDisposeHost host, boolean immediately) {
		// When immediately is false, the work is posted to the shared looper and the method
		// returns at once; when it is true, disposal runs on the calling thread before returning.
		if(!immediately)
			ThreadUtil.runOnLooper(null, looperProvider.getImmutableLooper(), new Runnable() {
				@Override
				public void run() {
					doDisposeForHost(host);
				}
			}, ThreadUtil.RunInLooperModeKind.NORMAL);
		else
			doDisposeForHost(host);
			
	}
	
	///////////////////////////////////////////////////
	/******************* operations ***********************/
	///////////////////////////////////////////////////	
	@Override
	public void initialize() {
		super.initialize();
		this.initializePredefinedProcessRegisters();
	}
	
	///////////////////////////////////////////////////
	/**************** protected method ************************/
	///////////////////////////////////////////////////	
	protected void doDisposeForHost(IAutoDisposeHost host) {
		AutoDisposeHub.disposeAll(host);
	}
	
	/**
	 * 创建一个默认的用于触发本中心进行对象dispose操作的disposbale host 
	 */
	public IAutoDisposeHost createDefaultDisposableHost() {
		// Each call returns a new host, so the objects tied to it stay separate from those of
		// other hosts.
		return new DefaultDisposable();
	}
	
	/**
	 * 在初始化操作内部，初始化预定义的activity process register
	 */
	protected void initializePredefinedProcessRegisters() {
	}
	
	///////////////////////////////////////////////////
	/********************* inner classes **************************/
	///////////////////////////////////////////////////	
	private class DefaultDisposable implements IAutoDisposeHost {
		@Override
		public void disposeHost(boolean immediately) {
			// Routes the host back through this center, so immediately=false runs the disposal on
			// the operation_center looper.
			disposeForHost(this, immediately);
		}		
	}
}
