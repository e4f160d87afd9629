/*
 * Base for the app's tasks that fixes the progress viewer: the one-argument constructor uses
 * TaskSilentExceptsErrorViewer, which reports only errors, while the other accepts any viewer.
 */
package com.zj.fennetor.cyrarex;

import android.content.Context;

import cyrarex.android.tasks.IProgressViewer;
import cyrarex.android.tasks.TaskBase;

public abstract class AppTaskBase<TParameter, TResult> extends TaskBase<TParameter, TResult> {
	public AppTaskBase(Context context) {
		super(context, new TaskSilentExceptsErrorViewer());
	}
	public AppTaskBase(Context context, IProgressViewer viewer) {
		super(context, viewer);
	}
}
