package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.event.EventArgs;

/**
 * Args of the pre-render and render-completed events: whether the render was forced (a refresh)
 * and its render type.
 */
public class ActivityRenderEventArgs extends EventArgs {

	private final boolean forceRender;
	private final IRenderTypeInfo renderTypeInfo;

	public ActivityRenderEventArgs(boolean forceRender, IRenderTypeInfo renderTypeInfo) {
		this.forceRender = forceRender;
		this.renderTypeInfo = renderTypeInfo;
	}

	public final boolean isForceRender() {
		return forceRender;
	}

	public final IRenderTypeInfo getRenderTypeInfo() {
		return renderTypeInfo;
	}
}
