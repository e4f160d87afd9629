/*
 * Gives an activity extender one object through which its lifecycle events, behaviors, rendering
 * and process helpers are reached. The constructor builds a processor, an event hub, a behavior
 * pool and a rendering controller, and all four share the same activity. The lifecycle fire
 * methods mostly log a line, then fire a named event on the hub. Listeners subscribe to an event
 * through a register fetched from the hub by the same name string. Behavior calls are forwarded to
 * the pool, rendering calls to the controller, and state, thread and dispose calls to the
 * processor. The activity should call firePreCreate before anything that reads the incoming
 * instance state, because that method is where the state is recorded.
 */
package cyrarex.android.activities.process;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCancellableEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityConfigurationChangedEventListenerBase;
import cyrarex.android.activities.extenders.ActivityDispatchKeyEventArgs;
import cyrarex.android.activities.extenders.ActivityDispatchKeyEventListenerBase;
import cyrarex.android.activities.extenders.ActivityRenderEventArgs;
import cyrarex.android.activities.extenders.ActivityRenderEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.ContextMenuItemBuilderListenerBase;
import cyrarex.android.activities.extenders.DialogBehaviorListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityExtenderWithPatternLayout;
import cyrarex.android.activities.extenders.IActivityRenderingExtension;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.activities.extenders.IRenderTypeInfo;
import cyrarex.android.activities.extenders.MenuItemBuilderListenerBase;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.CancellableEventArgs;
import cyrarex.android.utilities.event.ChangingEventArgs;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.utilities.event.StateEventArgs;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

/**
 * 该类主要用于  {@link  IActivityExtenderWithPatternLayout} 内的托管。
 * @param <TPatternLayout>
 */
public final class ActivityExtenderBridge<TPatternLayout  extends  IPatternLayoutInfo > {
	
	private final IActivityExtenderWithPatternLayout<TPatternLayout> activity;
	private final ActivityEventHandlerHub<TPatternLayout> eventHub;
	private final ActivityBehaviorPool<TPatternLayout> behaviorPool;
	private final ActivityRenderingController<TPatternLayout> renderingController;
	private final ActivityProcessor<TPatternLayout> processor;
	
	public ActivityExtenderBridge(IActivityExtenderWithPatternLayout<TPatternLayout> activity, IRendableInternal rendableControl) {
		
		// Only the activity is checked here; rendableControl is passed on to the rendering
		// controller as it is.
		ExceptionUtil.assertArgumentNotNull(activity, "activity");
		
		this.activity=activity;
		// The order of construction matters: the hub takes the processor, and both the pool and
		// the controller take the hub, so each must already exist when the next one is built.
		this.processor=new ActivityProcessor<TPatternLayout>(activity);
		this.eventHub=new ActivityEventHandlerHub<TPatternLayout>(activity,processor);
		this.behaviorPool=new ActivityBehaviorPool<TPatternLayout> (activity,eventHub);
		this.renderingController=new ActivityRenderingController<TPatternLayout>(activity,rendableControl, eventHub);
	
	}

	
	
	public void initialize(){
		// Each predefined process register held by the application's global operation center gets
		// the chance to attach its own processing to this activity. Call this once, after
		// construction.
		this.processor.registerPreDefinedEvents();
	}
	
	
	/*************************************The actual events , just proxy for event-hub ********************************/
	public EventListenerRegister<IActivityExtender,StateEventArgs<Bundle>,ActivityBundleEventListenerBase> forPreCreate(){
		// The name string is the only link between a register and the event it serves, so it must
		// match exactly the name that the matching fire method passes to fireEvent ("preCreate"
		// here and in firePreCreate).
		return  this.eventHub. obtainListenerRegisterForEvent("preCreate");
	}
	
	public EventListenerRegister<IActivityExtender,StateEventArgs<Bundle>,ActivityBundleEventListenerBase> forPreApplyLayout(){
		return  this.eventHub. obtainListenerRegisterForEvent("preApplyLayout");
	}
	
	public EventListenerRegister<IActivityExtender,StateEventArgs<Bundle>,ActivityBundleEventListenerBase> forPostApplyLayout(){
		return  this.eventHub. obtainListenerRegisterForEvent("postApplyLayout");
	}
	
	public EventListenerRegister<IActivityExtender,EventArgs,ActivityCommonEventListenerBase> forRestart(){
		return  this.eventHub. obtainListenerRegisterForEvent("restart");
	}
	
	public EventListenerRegister<IActivityExtender,EventArgs,ActivityCommonEventListenerBase> forStart(){
		return  this.eventHub. obtainListenerRegisterForEvent("start");
	}
	
	public EventListenerRegister<IActivityExtender,EventArgs,ActivityCommonEventListenerBase> forResume(){
		return  this.eventHub. obtainListenerRegisterForEvent("resume");
	}
	
	public EventListenerRegister<IActivityExtender,EventArgs,ActivityCommonEventListenerBase> forPause(){
		return  this.eventHub. obtainListenerRegisterForEvent("pause");
	}
	
	public EventListenerRegister<IActivityExtender,EventArgs,ActivityCommonEventListenerBase> forStop(){
		return  this.eventHub. obtainListenerRegisterForEvent("stop");
	}
	
	public EventListenerRegister<IActivityExtender,EventArgs,ActivityCommonEventListenerBase> forDestroy(){
		return  this.eventHub. obtainListenerRegisterForEvent("destroy");
	}
	
	
	
	
	
	/***********************Event listeners********************/
	
	
	public EventListenerRegister<IActivityExtender,CancellableEventArgs,ActivityCancellableEventListenerBase> forFinish(){
		return  this.eventHub. obtainListenerRegisterForEvent("finish");
	}
	
	public EventListenerRegister<IActivityExtender,ActivityDispatchKeyEventArgs,ActivityDispatchKeyEventListenerBase> forDispatchKeyEvent(){
		return  this.eventHub. obtainListenerRegisterForEvent("dispatchKey");
	}
	
	public EventListenerRegister<IActivityExtender,ChangingEventArgs<Configuration>,ActivityConfigurationChangedEventListenerBase> forConfigurationChanged(){
		return  this.eventHub. obtainListenerRegisterForEvent("configurationChanged");
	}
	
	public EventListenerRegister<IActivityExtender,StateEventArgs<Bundle>,ActivityBundleEventListenerBase> forSaveInstanceState(){
		return  this.eventHub. obtainListenerRegisterForEvent("saveInstanceState");
	}
	
	
	public EventListenerRegister<IActivityExtender,StateEventArgs<Bundle>,ActivityBundleEventListenerBase> forRestoreInstanceState(){
		return  this.eventHub. obtainListenerRegisterForEvent("restoreInstanceState");
	}
	
	
	/***********************Event firing *******************/
	
	public void firePreCreate(Bundle bundle){
		
		// The bundle and the current configuration are stored before the event fires, so preCreate
		// listeners can already read them through getIncomingInstanceState.
		this.processor.initialActivityState(bundle);
		// A null bundle passes null for the %x argument, which Formatter prints as "null" instead
		// of failing.
		LogStub.log(new LogEntry(100, this.activity,
				"Activity get in creating (with savedInstanceState(%x):\"%s\") in task %d...",
				 bundle==null?null:bundle.hashCode(),
				 bundle,
				 this.activity.getActivity().getTaskId()));
		eventHub.fireEvent("preCreate", new StateEventArgs<Bundle>(bundle));
	}
	
	public void fireCreating(Bundle bundle){
		
		// The hub's creating listeners run before the first render, so anything they set up is in
		// place when the initial render reads it.
		this.eventHub.fireCreating(bundle);
		
		this.renderingController.initiallyRender();		
	}
	
	 public void fireRestart(){
		 LogStub.log(new LogEntry(100, this.activity,
								  "Activity get in restarting in task %d...",
								  this.activity.getActivity().getTaskId()));
		 // The plain lifecycle events carry no arguments, so listeners of restart, start, resume,
		 // pause, stop and destroy receive null args.
		 eventHub.fireEvent("restart", null);
	 }
	
	 public void fireStart(){
		 LogStub.log(new LogEntry(100, this.activity,
									"Activity get in starting in task %d...",
									this.activity.getActivity().getTaskId()));
		 eventHub.fireEvent("start", null);
	 }
	 
	 public void fireResume(){
		 LogStub.log(new LogEntry(100, this.activity,
									"Activity get in resuming in task %d...",
									this.activity.getActivity().getTaskId()));
		 eventHub.fireEvent("resume", null);
	 }
	 
	 public void firePause(){
		 LogStub.log(new LogEntry(100, this.activity,
									"Activity get in pausing in task %d...",
									this.activity.getActivity().getTaskId()));
		 eventHub.fireEvent("pause", null);
	 }
	 
	 public void fireStop(){
		 LogStub.log(new LogEntry(100, this.activity,
									"Activity get in stopping in task %d...",
									this.activity.getActivity().getTaskId()));
		 eventHub.fireEvent("stop", null);
	 }
	 
	 public void fireDestroy(){
		 LogStub.log(new LogEntry(100, this.activity,
									"Activity get in destroying in task %d...",
									this.activity.getActivity().getTaskId()));
		 
		 // Destroy listeners run before the host is disposed, so they can still use resources that
		 // belong to the activity.
		 eventHub.fireEvent("destroy", null);
		 
		 activity.disposeHost(false);
	 }
	 
	 
	 public Boolean fireDispatchKeyEvent(KeyEvent event){
		 LogStub.log(new LogEntry(100, this.activity,
									"Activity get in dispatching key event in task %d...",
									this.activity.getActivity().getTaskId()));
		 
		 // Listeners mark this args object as consumed, and the flag is read back only after
		 // fireEvent returns. For example, if one listener consumes a BACK key, the method returns
		 // true.
		 ActivityDispatchKeyEventArgs dis=new ActivityDispatchKeyEventArgs(event);
		 eventHub.fireEvent("dispatchKey", dis);
		 // The primitive is boxed into a Boolean, so the result is never null.
		 return dis.isConsumed();
	 }
	 
	 
	 public void 	fireConfigurationChanged(Configuration newConfig){
		 // Configuration changes go through the hub's own method rather than the generic
		 // fireEvent, and no log line is written for them.
		 eventHub.fireConfigurationChanged(newConfig);
	 }
	 
	 
	 public void fireSaveInstanceState(Bundle state){
		 // The event fires before the log line, so the logged bundle already contains whatever the
		 // listeners wrote into it.
		 eventHub.fireEvent("saveInstanceState", new StateEventArgs<Bundle>(state));
		 LogStub.log(new LogEntry(100, this.activity,
				 					"Activity saved instance state (%x:%s) in task %d...",
									state==null?null:state.hashCode(),
									state,
									this.activity.getActivity().getTaskId()));
	 }
	 
	 public void fireRestoreInstanceState(Bundle state){
		 // On restore the bundle is logged first, while it is still untouched, and then passed to
		 // the listeners.
		 LogStub.log(new LogEntry(100, this.activity,
									"Activity is restoring instance state (%x:%s) in task %d...",
									state==null?null:state.hashCode(),
									state,
									this.activity.getActivity().getTaskId()));
		 eventHub.fireEvent("restoreInstanceState", new StateEventArgs<Bundle>(state));
		
	 }
	 
	 
	 
	 public void firePreStartActivityForResult(Intent intent, int requestCode){
		 
		 // Only a log line is written; no event is fired for starting an activity for a result.
		 LogStub.log(new LogEntry(100, this.activity,
				 					"Starting activity with request code: \"%d\" and intent: \"%s\" in task %d...",
				 					requestCode,
									intent,
									this.activity.getActivity().getTaskId()));
	 }
	 
	 
	 /**
	  * Event fired  when the activity is about to finish.
	  * @return whether finishing is allowed (i.e. not cancelled by any listener)
	  */
	 public boolean fireFinish(){
		 // A fresh args object is used for each call, so a cancel from an earlier finish attempt
		 // does not carry over.
		 CancellableEventArgs args=new CancellableEventArgs();
		 eventHub.fireEvent("finish", args);
		 
		 // If any listener cancels, isCancelled is true, allowed is false, and the caller is told
		 // not to finish.
		 boolean allowed= !args.isCancelled();
		 LogStub.log(new LogEntry(100, this.activity,
					"Fishshing activity (allowed:%s) in task %d...",
					allowed,
					this.activity.getActivity().getTaskId()));
		 return allowed;
	 }
	 
	/*********************************Behavior API  proxy************************************************************************************/
	
	/************ dialog -related *************/
	public void registerDialogBehavior(IAutoDisposeHost behaviorHost, DialogBehaviorListenerBase listener){
		// The behavior host is handed to the pool together with the listener, and the pool decides
		// how the two are tied.
		this.behaviorPool.registerDialogBehavior( behaviorHost,listener);
	}
	
	
	public void deregisterDialogBehavior(DialogBehaviorListenerBase listener){
		this.behaviorPool.deregisterDialogBehavior(listener);
	}
	
	/**
	 * Picks up the dialog built by the registered dialog behavior.
	 * @param id the dialog id.
	 * @return the dialog 
	 */
	public Dialog pickupDialog(int id){
		return this.behaviorPool.pickupDialog(id);
	}
	
	/**
	 * Lets the registered dialog behavior prepare the dialog.
	 * @param id the dialog id.
	 * @param dialog the dialog to prepare.
	 */
	public void firePrePrepareDialog(int id,Dialog dialog){
		// The pool receives both the id and the dialog, so the behavior that built the dialog can
		// also prepare it.
		this.behaviorPool.prepareDialog(id, dialog);
	}
	
	
	/************result handler -related *************/
	public void registerResultHandler(IAutoDisposeHost behaviorHost, ActivityResultHandlerListenerBase listener){
		this.behaviorPool.registerResultHandler(behaviorHost, listener);
	}
	
	public void deregisterResultHandler(ActivityResultHandlerListenerBase listener){
		this.behaviorPool.deregisterResultHandler(listener);
	}
	
	
	/**
	 * to process result handler.
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void handleActivityResult(int requestCode,int resultCode,Intent data){
		// Request code, result code and data are forwarded unchanged; the pool decides which
		// registered handler receives them.
		this.behaviorPool.handleActivityResult(requestCode, resultCode, data);
	}
	
	
	
	
	
	/**
	 * Register a specific handler for the options menu.
	 * @param behaviorHost
	 * @param listener
	 */
	public void registerOptionMenuItemBuilder(IAutoDisposeHost behaviorHost, MenuItemBuilderListenerBase<Menu,StateEventArgs<Menu>> listener){
		this.behaviorPool.registerOptionMenuItemBuilder(behaviorHost, listener);
	}
	
	
	/**
	 * Deregister a specific handler for the options menu.
	 * @param listener
	 */
	public void deregisterOptionMenuItemBuilder(MenuItemBuilderListenerBase<Menu,StateEventArgs<Menu>> listener){
		// The pool method is named deregisterOptionsMenuItemBuilder, with "Options" in plural,
		// unlike the method here.
		this.behaviorPool.deregisterOptionsMenuItemBuilder(listener);
	}
	
	/**
	 * Prepare and create are separate paths with separate log lines: firePrepareOptionsMenu goes
	 * to the pool's prepare handling, and onCreateOptionsMenu goes to its create handling.
	 */
	public void firePrepareOptionsMenu(Menu menu){
		LogStub.log(new LogEntry(100, this.activity,
					"Preparing option menu in task %d...",
					this.activity.getActivity().getTaskId()));
		this.behaviorPool.firePrepareOptionsMenu(menu);
	}
	
	
	public void onCreateOptionsMenu(Menu menu){
		LogStub.log(new LogEntry(100, this.activity,
					"Creating option menu in task %d...",
					this.activity.getActivity().getTaskId()));
		this.behaviorPool.fireCreateOptionsMenu(menu);
	}
	
	
	
	/**
	 * Register a specific handler for  context menu items.
	 * @param behaviorHost
	 * @param listener
	 */
	public void registerContextMenuItemBuilder(IAutoDisposeHost behaviorHost, ContextMenuItemBuilderListenerBase listener){
		this.behaviorPool.registerContextMenuItemBuilder(behaviorHost, listener);
	}
	
	public void deregisterContextMenuItemBuilder( ContextMenuItemBuilderListenerBase listener){
		this.behaviorPool.deregisterContextMenuItemBuilder( listener);
	}
	
	
	public void onCreateContextMenu(ContextMenu menu,View v,ContextMenu.ContextMenuInfo menuInfo){
		LogStub.log(new LogEntry(100, this.activity,
					"Creating context menu for %s in task %d...",
					v,
					this.activity.getActivity().getTaskId()));
		// The clicked view and the menu info are passed through with the menu, so the builders can
		// decide their items based on which view was long-pressed.
		this.behaviorPool.fireCreateContextMenu(menu,v,menuInfo);
	}
	
	
	/*******************Process-related*****************************/
	
	public TPatternLayout  getPatternLayoutInfo(){
		// The processor creates the layout info lazily and may create a new instance on each call;
		// see ActivityProcessor.getPatternLayoutInfo.
		return this.processor.getPatternLayoutInfo();	
	}
	
	
	/*********************Rendering******************************/
	
	public boolean refresh(IRenderTypeInfo renderInfo){
		// The return value comes straight from the rendering controller.
		return this.renderingController.refresh(renderInfo);
	}
	
	public boolean	isRendering(){
		return this.renderingController.isRendering();
	}
	
	public IRenderTypeInfo	getLatestRenderTypeInfo(){
		return this.renderingController.getLatestRenderTypeInfo();
	}
	
	/**
	 * for pre-render event, user could do some initialization mainly against the  {@link #getLatestRenderTypeInfo()}.
	 * @return
	 */
	public 	EventListenerRegister<IActivityExtender,ActivityRenderEventArgs,ActivityRenderEventListenerBase> forPreRender(){
		// The controller's render registers sit on the same hub as the lifecycle events, under the
		// names "preRender" and "renderCompleted".
		return renderingController.forPreRender();
	}
	
	/**
	 * for render-completed event, user could do some post-render operation mainly against the  {@link #getLatestRenderTypeInfo()}.
	 * @return
	 */
	public 	EventListenerRegister<IActivityExtender,ActivityRenderEventArgs,ActivityRenderEventListenerBase> forRenderCompleted(){
		return renderingController.forRenderCompleted();
	}
	
	/**
	 * Performs the actual rendering triggered via {@link #refresh(IRenderTypeInfo)}.
	 * 
	 * @return registration for a {@link IRenderTypeInfo} rendering status.
	 */
	public static interface  IRendableInternal{
		 /**
		  * Supplied by the owner of the bridge and passed to the rendering controller. The
		  * renderForce flag and the render info arrive as the controller hands them over.
		  */
		 IActivityRenderingExtension.StatusListenerRegisterBase render(boolean renderForce,IRenderTypeInfo renderInfo);
	}
	
	
	
	
	/**************************************Process-related , basically just proxy**************************************/
	
	/**
	 * run runnable on  UI.
	 * @param action
	 */
	public void runOnUiThread(Runnable action){
		// The processor silently drops the action while the activity is finishing, so the runnable
		// may never run.
		this.processor.runOnUiThread( action);
	}
	
	/**
	 * run runnable on  UI.
	 * @param action
	 * @param mode
	 */
	
	public void runOnUiThread(Runnable action,ThreadUtil.RunInLooperModeKind mode){
		this.processor.runOnUiThread(action, mode);
	}
	
	/**
	 * the actual dispose process.
	 * @param forAutoDisposeAfterActivityDestroyed 
	 */
	public void disposeActivity(boolean forAutoDisposeAfterActivityDestroyed){
		// The processor first clears the UI runnables queued under this activity, then disposes
		// the activity's host resources and swallows any exception that disposal throws.
		this.processor.disposeActivity(forAutoDisposeAfterActivityDestroyed);
	}
	
	
	
	/**
	 * @return get a snap-shot of incoming instance state .
	 */
	public  Bundle getIncomingInstanceState(){
		// Returns the bundle recorded by firePreCreate. It is null before that call, and also null
		// when the activity was created without saved state.
		return this.processor.getIncomingInstanceState();
	}
}
