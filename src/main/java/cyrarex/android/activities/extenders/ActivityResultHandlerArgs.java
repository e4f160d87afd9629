/*
 * Carries the request code, result code and data intent of an activity result, each set once in
 * the constructor and never changed.
 */
package cyrarex.android.activities.extenders;

import android.content.Intent;

import cyrarex.android.utilities.event.EventArgs;

/**
 * A result returned to the activity by one it started.
 */
public class ActivityResultHandlerArgs extends EventArgs {

	private final int requestCode;
	private final int resultCode;
	/**
	 * The intent may be null, as the platform passes no data for some results.
	 */
	private final Intent data;

	public ActivityResultHandlerArgs(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	public final int getRequestCode() {
		return requestCode;
	}

	public final int getResultCode() {
		return resultCode;
	}

	public final Intent getData() {
		return data;
	}
}
