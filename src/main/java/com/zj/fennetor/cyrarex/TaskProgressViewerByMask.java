/*
 * Adds a modal progress dialog to the error reporting of TaskSilentExceptsErrorViewer: the dialog
 * opens when a task starts and closes when it completes. Its constructors only pass the default
 * error message on.
 */
package com.zj.fennetor.cyrarex;

import android.app.ProgressDialog;
import android.content.Context;

import cyrarex.android.tasks.IProgressViewer;
import cyrarex.android.tasks.ProgressResultType;

public class TaskProgressViewerByMask extends TaskSilentExceptsErrorViewer {
    public TaskProgressViewerByMask(){
    }
    public TaskProgressViewerByMask(int defaultErrorMessageResId){
        super(defaultErrorMessageResId);
    }
    public TaskProgressViewerByMask(String defaultErrorMessage){
        super(defaultErrorMessage);
    }
    private ProgressDialog dialog;
    @Override
    public void startingExecution(Context context) {
        super.startingExecution(context);
        // A second start while the dialog is still showing reuses it instead of opening another
        // one.
        if(dialog==null || !dialog.isShowing())
            dialog = ProgressDialog.show(context, null, null);
    }
    @Override
    public void executionCompleted(Context context, ProgressResultType resultType,IProgressViewer.IProgressResultExtraInfo extraInfo) {
        // The parent's error reporting runs only when a dialog was held, so a completion with no
        // open dialog does nothing.
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
            super.executionCompleted(context, resultType, extraInfo);
        }
    }
}
