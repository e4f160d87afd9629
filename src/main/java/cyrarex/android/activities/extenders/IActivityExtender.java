/*
 * Gives access to an activity's own instance and to its name resource, dynamic title and the saved
 * state it started with, plus the combined event, behavior, rendering, layout and auto-dispose
 * extensions.
 */
package cyrarex.android.activities.extenders;

import android.app.Activity;
import android.os.Bundle;

import cyrarex.android.utilities.dispose.IAutoDisposeHost;

public interface IActivityExtender
extends
		IActivityEventExtensions,
		IActivityBehaviorExtensions,
		IActivityRenderingExtension,
		IActivityLayoutExtensionsBase,
		IAutoDisposeHost {

	Activity getActivity();
	Integer getNameResId();
	String getDynTitle();
	boolean isDynTitle();
	Bundle getIncomingInstanceState();
}
