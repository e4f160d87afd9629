/*
 * Shows nothing while a task runs and reports only failures: when completion carries a
 * TaskExceptionInfo, the error is turned into a message using the configured default text or
 * resource id and shown to the user. Progress and cancel callbacks are ignored.
 */
package com.zj.fennetor.cyrarex;

import android.app.Activity;
import android.content.Context;

import com.zj.fennetor.Behaviors;
import com.zj.fennetor.MiscHelpers;

import cyrarex.android.tasks.IProgressViewer;
import cyrarex.android.tasks.ProgressResultType;
import cyrarex.android.tasks.TaskExceptionInfo;
import cyrarex.android.utilities.EmptyUtil;

public class TaskSilentExceptsErrorViewer implements IProgressViewer {
    private String defaultErrorMessage;
    private Integer defaultErrorMessageResId;
    public TaskSilentExceptsErrorViewer(){
        // The cast selects the String constructor, so both defaults stay null.
        this((String)null);
    }
    public TaskSilentExceptsErrorViewer(int defaultErrorMessageResId){
        this.defaultErrorMessageResId = defaultErrorMessageResId;
    }
    public TaskSilentExceptsErrorViewer(String defaultErrorMessage){
        this.defaultErrorMessage = defaultErrorMessage;
    }

    @Override
    public void startingExecution(Context context) {
    }
    @Override
    public void executionCompleted(Context context, ProgressResultType resultType,IProgressResultExtraInfo extraInfo) {
        if(extraInfo instanceof TaskExceptionInfo){
            Throwable t = ((TaskExceptionInfo)extraInfo).getError();
            // The text comes from MiscHelpers.translateErrorMessage given the error and both
            // defaults; an empty result shows nothing.
            String message = MiscHelpers.translateErrorMessage(context, t, defaultErrorMessage, defaultErrorMessageResId);
            if(!EmptyUtil.isEmpty(message)){

                // In an Activity the message appears as an alert, except for one fixed text that
                // is suppressed there; any other context gets a toast, that text included.
                if(context instanceof  Activity){
                    if(!message.equals("读取数据时发生错误。请检查网络状态是否完好并且重新尝试。"))
                        Behaviors.alertMessage(context, message, null, null);
                }else
                    Behaviors.toastMessage(context, message, null);
            }
        }
    }
    @Override
    public void setProgress(final Long current, final Long max) {}
    @Override
    public void setCancelCallback(final ICancelCallback cancelCallback) {}
}
