/*
 * Holds the per-activity process state behind the extender bridge: the lazily created pattern
 * layout info, the instance state the activity was created with, and the configuration cached at
 * that point. applyLayout chooses a layout filler from the pattern layout info and falls back to
 * an EmptyActivityLayoutFiller, which sets content from the activity's layout resource id.
 * UI-thread posting and layout application are skipped while the activity is finishing. Disposal
 * clears the runnables queued under the activity as a token before releasing the resources that
 * the global operation center holds for it. initialActivityState must run before the incoming
 * state or the cached configuration can be read.
 */
package cyrarex.android.activities.process;

import android.content.res.Configuration;
import android.os.Bundle;

import cyrarex.android.activities.extenders.IActivityExtenderWithPatternLayout;
import cyrarex.android.activities.extenders.IActivityLayoutFiller;
import cyrarex.android.activities.extenders.IActivityPredefinedProcessRegister;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.app.ApplicationWithCenters;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.ThreadUtil;

final class ActivityProcessor<TPatternLayout extends IPatternLayoutInfo > {
	private final IActivityExtenderWithPatternLayout<TPatternLayout> activity;
	private TPatternLayout patternLayoutInfo;
	private boolean patternLayoutInfoCreated;
	private Bundle incomingInstanceState;
	private Configuration cachedConfiguration;
	
	public ActivityProcessor(	IActivityExtenderWithPatternLayout<TPatternLayout> activity){
		this.activity=activity;
	}
	
	
	public void registerPreDefinedEvents(){
		for(IActivityPredefinedProcessRegister predefined: ApplicationWithCenters.getInstance().getCenters().getGlobalOperationCenter().getActivityPredefinedProcessRegisters()		){
			predefined.registerPredefinedProcess(this.activity);
		}	
	}
	
	
	public TPatternLayout getPatternLayoutInfo(){
		
		// The lock makes concurrent first callers share one creation instead of each building its
		// own instance.
		synchronized(this){
			// When the activity does not allow reuse, every call builds a new instance and
			// replaces the stored one. When reuse is allowed, the first result is kept, even if it
			// is null, because the flag is set either way.
			if(!this.patternLayoutInfoCreated || !this.activity.allowReusePatternLayoutInfo()){
				
				this.patternLayoutInfo  =  activity.createPatternLayoutInfo();
				
				if(patternLayoutInfo!=null){
					this.patternLayoutInfo.setTargetActivity(activity);
				}
				
				this.patternLayoutInfoCreated=true;
			}
			
			return this.patternLayoutInfo;
		}	
	}
	
	
	public void applyLayout(){
		// Nothing is applied once the activity is finishing, which avoids setting a content view
		// on a screen that is going away.
		if(	!this.activity.getActivity().isFinishing()	){
			IPatternLayoutInfo patternLayoutInfo=this.activity.getPatternLayoutInfo();
			
			IActivityLayoutFiller layoutFiller;
			layoutFiller= patternLayoutInfo==null?
						  null:
						 patternLayoutInfo.createLayoutFiller(activity.getLayoutResId(), patternLayoutInfo);
			
			if(layoutFiller==null){
				// With a null pattern layout info, or a filler that comes back null, this fallback
				// sets content from getLayoutResId when that id is non-null.
				layoutFiller=new EmptyActivityLayoutFiller(activity,activity.getLayoutResId(),patternLayoutInfo);
			}
			layoutFiller.applyLayout();
		}
	}
	
	

	public final Configuration getCachedConfiguration() {
		return cachedConfiguration;
	}


	public final Bundle getIncomingInstanceState() {
		return incomingInstanceState;
	}
	
	/**
	 * Stores the incoming instance state and caches the current configuration.
	 * @param bundle the incoming instance state
	 */
	final void initialActivityState(Bundle bundle){
		this.incomingInstanceState=bundle;
		// The configuration is captured at creation time so that it can later be compared with a
		// changed one.
		this.updateCachedConfiguration(this.activity.getActivity().getResources().getConfiguration());
	}
	
	/**
	 * Caches the given configuration.
	 * @param configuration
	 */
	final void  updateCachedConfiguration(Configuration configuration){
		this.cachedConfiguration=configuration;
	}
	
	
	
	
	
	
	/******************************runOnUI****************************************/
	
	/**
	 * run runnable on  UI.
	 * @param action
	 */
	public void runOnUiThread(Runnable action){
		if(!this.activity.getActivity().isFinishing()){
			ThreadUtil.runOnUiThread(this.activity, action);
		}
	}
	
	/**
	 * run runnable on  UI.
	 * @param action
	 * @param mode
	 */
	
	public void runOnUiThread(Runnable action,ThreadUtil.RunInLooperModeKind mode){
		if(!this.activity.getActivity().isFinishing()){
			ThreadUtil.runOnUiThread(this.activity, action,mode);
		}
	}
	
	
	/******************************Dispose****************************************/
	
	/**
	 * the actual dispose process.
	 * @param forAutoDisposeAfterActivityDestroyed 
	 */
	public void disposeActivity(boolean forAutoDisposeAfterActivityDestroyed){
		// Runnables are cleared first so that none of them runs against an activity whose
		// resources are being released.
		ThreadUtil.clearUIRunnableByToken(this.activity);
		//clean all resoures exclusively hold by the actiivty.
		try{
		ApplicationWithCenters.getInstance().getCenters().getGlobalOperationCenter().disposeForHost(activity, forAutoDisposeAfterActivityDestroyed);
		}catch(Exception exp){
			// A failure during disposal is swallowed, so teardown never throws out of this method.
			ExceptionUtil.swallowThrowable(exp);
		}
		
	
	}
	
	

}
