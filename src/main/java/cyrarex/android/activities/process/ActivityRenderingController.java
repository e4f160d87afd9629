/*
 * Adds activity-level events to the base rendering controller's hooks. When a render starts, the
 * base pre-render work runs first and then a "preRender" event fires on the shared event hub. When
 * a render completes, "renderCompleted" fires before the base completion work. Both events carry
 * the force flag and the render info, and the registers for them come from the same hub, fetched
 * by the same name strings.
 */
package cyrarex.android.activities.process;

import cyrarex.android.activities.extenders.ActivityRenderEventArgs;
import cyrarex.android.activities.extenders.ActivityRenderEventListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityExtenderWithPatternLayout;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.activities.extenders.IRenderTypeInfo;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.event.EventListenerRegister;

public class ActivityRenderingController<TPatternLayout extends IPatternLayoutInfo>  extends RenderingController {
	
	
	private final ActivityEventHandlerHub<TPatternLayout> eventHub;
	
	
	public ActivityRenderingController(IActivityExtenderWithPatternLayout<TPatternLayout> activity,ActivityExtenderBridge.IRendableInternal rendableControl, ActivityEventHandlerHub<TPatternLayout> eventHub){
		super(activity,rendableControl);
		// Unlike the activity argument, the hub is checked here, because every fire and register
		// method depends on it.
		ExceptionUtil.assertArgumentNotNull(eventHub,"eventHub");
		this.eventHub=eventHub;
	}


	@Override
	protected  void onPreRender(boolean forceRender,IRenderTypeInfo renderInfo) {
		// The base pre-render work runs before listeners are notified, so they see its result.
		super.onPreRender(forceRender,renderInfo);
		
		this. firePreRender(forceRender,renderInfo);
		
	}
	
	@Override
	protected  void onRenderCompleted(boolean forceRender,IRenderTypeInfo renderInfo) {
		
		// Listeners run first, and the base completion work runs after them.
		this.fireRenderCompleted(forceRender,renderInfo);
		super.onRenderCompleted(forceRender,renderInfo);
	
		
	}
	
	public 	EventListenerRegister<IActivityExtender,ActivityRenderEventArgs,ActivityRenderEventListenerBase> forPreRender(){
		return eventHub.obtainListenerRegisterForEvent("preRender");
	}
	
	public 	EventListenerRegister<IActivityExtender,ActivityRenderEventArgs,ActivityRenderEventListenerBase> forRenderCompleted(){
		return eventHub.obtainListenerRegisterForEvent("renderCompleted");
	}
	
	public void firePreRender(boolean forceRender,IRenderTypeInfo renderInfo) {
		// Each firing wraps the flag and the info in a new args object.
		this.eventHub.fireEvent("preRender", new ActivityRenderEventArgs(forceRender,renderInfo) );
	}
	
	public void fireRenderCompleted(boolean forceRender,IRenderTypeInfo renderInfo) {
		this.eventHub.fireEvent("renderCompleted", new ActivityRenderEventArgs(forceRender,renderInfo));
	}
}
