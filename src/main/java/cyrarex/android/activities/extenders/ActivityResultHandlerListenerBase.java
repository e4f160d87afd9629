/*
 * Calls handleActivityResult for those activity results whose request and result codes match the
 * codes given at construction. A null code acts as a wildcard.
 */
package cyrarex.android.activities.extenders;

import android.content.Intent;

import cyrarex.android.utilities.event.EventListenerBase;

public abstract class ActivityResultHandlerListenerBase extends
		EventListenerBase<IActivityExtender, ActivityResultHandlerArgs> {

	private Integer requestCode;
	private Integer resultCode;

	protected ActivityResultHandlerListenerBase(Integer requestCode, Integer resultCode) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
	}

	public final Integer getRequestCode() {
		return requestCode;
	}

	public final Integer getResultCode() {
		return resultCode;
	}

	@Override
	public boolean hits(ActivityResultHandlerArgs e) {
		return (e != null &&
				(requestCode == null || requestCode == e.getRequestCode()) &&
				(resultCode == null || resultCode == e.getResultCode()));
	}

	@Override
	public void onEvent(IActivityExtender sender, ActivityResultHandlerArgs e) {
		if (e != null) {
			handleActivityResult(sender, e.getRequestCode(), e.getResultCode(), e.getData());
		}
	}

	protected abstract void handleActivityResult(IActivityExtender sender, int requestCode, int resultCode, Intent data);

}
