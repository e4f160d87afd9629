/*
 * Gates an activity's first render and its later refreshes, so that only one render runs at a time
 * unless the activity opts in, and tracks when each render ends. executeRender first checks that
 * the activity is not finishing. Under locker it then records the render info, fires onPreRender,
 * sets the rendering flag and asks the rendable to render. The rendable may return a status
 * register. The controller listens to that register's event and also checks it at once, and the
 * first check that finds the operation finished clears the flag and fires onRenderCompleted.
 */
package cyrarex.android.activities.process;

import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityRenderingExtension;
import cyrarex.android.activities.extenders.IRenderTypeInfo;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.event.CommonEventListenerBase;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;
import cyrarex.android.utilities.misc.Locker;

public class RenderingController {
	/////////////////////////////////////////////////////////////////
	/************************** fields **************************/
	////////////////////////////////////////////////////////////////
	private final Locker locker = new Locker();
	private final IActivityExtender activity;
	private final ActivityExtenderBridge.IRendableInternal rendable;
	/**
	 * Becomes true when a render starts and stays true until checkClearRefreshing finds the
	 * operation finished.
	 */
	private boolean rendering; // 是否正在渲染
	private IRenderTypeInfo latestRenderTypeInfo; // 最新的渲染类型信息
	
	/////////////////////////////////////////////////////////////////
	/************************** properties **************************/
	////////////////////////////////////////////////////////////////
	/**
	 * 是否正处于渲染状态
	 */
	public boolean isRendering() {
		return rendering;
	}
	
	public IRenderTypeInfo getLatestRenderTypeInfo() {
		return latestRenderTypeInfo;
	}
	
	/////////////////////////////////////////////////////////////////
	/************************** ctor **************************/
	////////////////////////////////////////////////////////////////
	public RenderingController(IActivityExtender activity, ActivityExtenderBridge.IRendableInternal rendable) {
		ExceptionUtil.assertArgumentNotNull(activity, "activity");
		ExceptionUtil.assertArgumentNotNull(rendable, "rendable");
		
		this.activity = activity;
		this.rendable = rendable;
	}

	/////////////////////////////////////////////////////////////////
	/************************** process **************************/
	////////////////////////////////////////////////////////////////	
	public void initiallyRender() {
		// The boolean result is dropped, so a first render refused because the activity is
		// finishing or already rendering leaves no trace here.
		executeRender(false, null);
	}
	
	/**
	 * 执行刷新操作，返回false则表示刷新不会被执行
	 * 
	 * @post 该方法可用于启动一个刷新操作，进入刷新状态；同时也可用于更新刷新状态
	 * 
	 */
	public boolean refresh(IRenderTypeInfo renderTypeInfo) {
		return executeRender(true, renderTypeInfo);
	}
	
	/**
	 * 检查当前是否允许执行刷新操作
	 */
	private boolean allowRender() {
		// When rendering is already true, a second call goes ahead only if the activity returns
		// true from allowRenderWhenRendering; otherwise executeRender returns false.
		return !rendering || this.activity.allowRenderWhenRendering(); 
	}
	
	private boolean executeRender(boolean isRefresh, IRenderTypeInfo renderTypeInfo) {
		boolean rendered = false;

		if(!isActionsForbidden()) {
			IActivityRenderingExtension.StatusListenerRegisterBase updatorRegister = null;
			
			synchronized(locker) {
				if(allowRender()) {
					// Set before onPreRender so the hook and getLatestRenderTypeInfo already see
					// the new info; initiallyRender stores null here.
					latestRenderTypeInfo = renderTypeInfo;
					
					onPreRender(isRefresh, renderTypeInfo);
					
					rendering = true;
					LogStub.log(new LogEntry(100, activity, "Activity get in rendering with (isRefrech=%s) in task %d...", isRefresh, activity.getActivity().getTaskId()));
					// The flag is set before render, and the check in
					// registerRefreshingStatusUpdator may clear it again within this same call: if
					// render returns null, rendering goes true, then false, and onRenderCompleted
					// fires before refresh returns true.
					updatorRegister = rendable.render(isRefresh, renderTypeInfo);
					registerRefreshingStatusUpdator(updatorRegister, isRefresh, renderTypeInfo);						

					rendered = true;
				}
			}
		}
		
		return rendered;
	}
	
	private void registerRefreshingStatusUpdator(
			final IActivityRenderingExtension.StatusListenerRegisterBase updatorRegister, 
			final boolean isRefresh, final IRenderTypeInfo renderTypeInfo) {
		// The listener is added first and the direct check follows, so completion is caught
		// whether the status event arrives later or the operation has already finished by now.
		if(updatorRegister != null)
			updatorRegister.getEventRegister().add(this.activity, new CommonEventListenerBase() {
				@Override
				public void onEvent(Object sender, EventArgs args) {
					checkClearRefreshing(updatorRegister, isRefresh, renderTypeInfo);
				}
			});

		//如果StatusUpdator没有根据状态变化而发生起status updated事件，则立即检查清除刷新状态
		checkClearRefreshing(updatorRegister, isRefresh, renderTypeInfo);	
	}
	
	private void checkClearRefreshing(IActivityRenderingExtension.StatusListenerRegisterBase updatorRegister, 
			boolean isRefresh, IRenderTypeInfo renderTypeInfo) {		
		if(isActionsForbidden()) return;
		
		synchronized(locker) {
			// 没有UI UpdatingStatus或者其UI UpdatingStatus尚未被处理，并且该后台操作已经完成，则结束饱含UIUpdatingStatus的操作操作。
			if(updatorRegister == null
				|| (!updatorRegister.isStatusUpdated() && updatorRegister.isOperationFinished())) {
				rendering = false;
				if(updatorRegister != null)
					updatorRegister.setStatusUpdated(true);
				onRenderCompleted(isRefresh, renderTypeInfo);
				LogStub.log(new LogEntry(100, activity, "Activity refreshing finished in task %d...", activity.getActivity().getTaskId()));
			}
		}
	}
	 
	/////////////////////////////////////////////////////////////////
	/************************ 事件 ************************/
	////////////////////////////////////////////////////////////////		
	protected void onPreRender(boolean isRefresh, IRenderTypeInfo renderTypeInfo) { }	
	/**
	 * Both hooks run while locker is held, on the thread that called refresh or raised the status
	 * event.
	 */
	protected void onRenderCompleted(boolean isRefresh, IRenderTypeInfo renderTypeInfo) { }
	
	/////////////////////////////////////////////////////////////////
	/************************ assistant ************************/
	////////////////////////////////////////////////////////////////
	private boolean isActionsForbidden() {
		// executeRender and checkClearRefreshing both stop here once the activity is finishing, so
		// no render starts and a pending completion no longer clears the flag or fires
		// onRenderCompleted.
		return activity.getActivity().isFinishing();
	}
}
