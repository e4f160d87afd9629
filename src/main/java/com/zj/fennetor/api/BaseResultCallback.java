/*
 * Extends the OkHttp result callback so that a request drives one loading indicator. Each
 * constructor stores at most one of a loading view, a progress bar, a progress dialog or a refresh
 * layout; onBefore shows it and onAfter hides it. Both methods test the fields in the same order,
 * so the first non-null one wins. Errors are only logged, under the tag Internet.
 */
package com.zj.fennetor.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.squareup.okhttp.Request;
import com.wang.avi.AVLoadingIndicatorView;
import com.zj.fennetor.util.OkHttpClientManager;

import java.lang.reflect.Type;

public abstract class BaseResultCallback<D> extends OkHttpClientManager.ResultCallback<D> {


    private ProgressBar mBar;

    private AVLoadingIndicatorView mProgress;

    /**
     * Null unless a constructor sets it. For the dialog, null or 0 shows it; for the refresh
     * layout, only 0 starts the animation. Any other value skips the indicator.
     */
    private Integer from;

    private SmartRefreshLayout layout;

    private ProgressDialog mDialog;


    public BaseResultCallback() {
        super();
    }

    public BaseResultCallback(Type type) {
        super(type);
    }

    public BaseResultCallback(Activity activity) {
        super(activity);
    }

    public BaseResultCallback(AVLoadingIndicatorView progressBar, Activity activity) {
        super(activity);
        this.mProgress = progressBar;
    }


    public BaseResultCallback(ProgressBar progressBar, Activity activity) {
        super(activity);
        this.mBar = progressBar;
    }

    public BaseResultCallback(ProgressDialog dialog, Activity activity) {
        super(activity);
        this.mDialog = dialog;
    }
    public BaseResultCallback(ProgressDialog dialog, int from, Activity activity) {
        super(activity);
        this.mDialog = dialog;
        this.from = from;
    }

    public BaseResultCallback(SmartRefreshLayout layout, int from, Activity activity) {
        super(activity);
        this.layout = layout;
        this.from = from;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("Internet", "网络或服务器出错，" + e.getMessage());
    }

    @Override
    public void onError(Request request, Exception e, int id) {
        Log.e("Internet", "网络或服务器出错，" + e.getMessage());

    }

    @Override
    public void onAfter() {
        super.onAfter();

        // The superclass step runs first. The dialog is dismissed only if it is showing, and the
        // refresh layout is finished after a 600 ms delay whatever from holds.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
        } else if (mBar != null) {
            mBar.setVisibility(View.GONE);
        } else if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        } else if(layout != null) {
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.finishRefresh(true);
                }
            }, 600);
        }
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
        } else if (mBar != null) {
            mBar.setVisibility(View.VISIBLE);
        } else if (mDialog != null && !mDialog.isShowing()) {
            // Example: built with from = 1, the dialog stays hidden; with from null or 0, it is
            // shown.
            if(from != null){
                if(from == 0){
                    mDialog.show();
                }
            }else{
                mDialog.show();
            }
        } else if(layout != null) {
            if(from != null){
                if(from == 0){
                    layout.autoRefreshAnimationOnly();
                }
            }
        }
    }
}
