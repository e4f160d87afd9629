/*
 * Reports a task's outcome as a toast once it completes, choosing a success or failure message;
 * the start, progress and cancel callbacks do nothing.
 */
package com.zj.fennetor.cyrarex;

import android.content.Context;

import com.zj.fennetor.Behaviors;

import cyrarex.android.tasks.IProgressViewer;
import cyrarex.android.tasks.ProgressResultType;

public class ToastResultProgressViewer implements IProgressViewer {
	/**
	 * Each constructor fills one pair, either strings or resource ids; the other pair stays null,
	 * and both are passed to toastMessage together.
	 */
	public ToastResultProgressViewer(int successMessageResId,int failMessageResId){
		this.successMessageResId = successMessageResId;
		this.failMessageResId = failMessageResId;
	}
	public ToastResultProgressViewer(String successMessage,String failMessage){
		this.successMessage = successMessage;
		this.failMessage = failMessage;
	}

	private Integer successMessageResId,failMessageResId;
	private String successMessage,failMessage;

	@Override
	public void startingExecution(Context context) {
		
	}

	@Override
	public void setProgress(Long current, Long max) {
		
	}

	@Override
	public void setCancelCallback(ICancelCallback cancelCallback) {
		
	}

	@Override
	public void executionCompleted(Context context,
			ProgressResultType resultType, IProgressResultExtraInfo extraInfo) {
		// Any result type other than SUCCESS shows the failure message.
		if(resultType == ProgressResultType.SUCCESS)
			Behaviors.toastMessage(context, successMessage, successMessageResId);
		else
			Behaviors.toastMessage(context, failMessage, failMessageResId);
	}
}
