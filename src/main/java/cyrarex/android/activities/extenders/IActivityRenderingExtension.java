package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.event.CommonEventListenerBase;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerRegister;

/**
 * Rendering of an activity's content: a first render after the layout, later refreshes, and their
 * pre-render and completed events.
 */
public interface IActivityRenderingExtension {

	/**
	 * Lets the rendering controller follow the background work a render started: it listens to
	 * the event register and ends the rendering state once the operation is finished.
	 */
	abstract class StatusListenerRegisterBase {

		private volatile boolean statusUpdated;

		public abstract EventListenerRegister<Object, EventArgs, CommonEventListenerBase> getEventRegister();

		public abstract boolean isOperationFinished();

		public final boolean isStatusUpdated() {
			return statusUpdated;
		}

		public final void setStatusUpdated(boolean statusUpdated) {
			this.statusUpdated = statusUpdated;
		}
	}

	boolean refresh(IRenderTypeInfo renderTypeInfo);

	boolean isRendering();

	IRenderTypeInfo getLatestRenderTypeInfo();

	boolean allowRenderWhenRendering();

	EventListenerRegister<IActivityExtender, ActivityRenderEventArgs, ActivityRenderEventListenerBase> forPreRender();

	EventListenerRegister<IActivityExtender, ActivityRenderEventArgs, ActivityRenderEventListenerBase> forRenderCompleted();
}
