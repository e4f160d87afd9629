/*
 * Base activity on Fragmentation's SupportActivity that fixes the setup order in onCreate. The
 * order is: layout, white bar tint on API 23 and above, view binding, a loading dialog, the shared
 * preference center, fragment loading, and finally initEventAndData. Fragments load through
 * loadFragment on a fresh start and through reloadFragment when saved state exists, so subclasses
 * can avoid adding fragments twice after recreation.
 */
package com.zj.fennetor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.util.StatusBarUtil;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class SimpleActivity extends SupportActivity {
    /**偏好设置中心。*/
    protected AppPreferenceCenter mCenter;
    protected Activity mContext;
    /**
     * Created with its message in onCreate but not shown here; getProgressDialog exposes it.
     */
    ProgressDialog mDialog;
    /**
     * 一些数据初始化，网络请求等业务代码可以放在initEventAndData()中，onCreate勿增代码
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 激活导航栏
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#FFFFFF"));
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
            StatusBarUtil.setStatusBarMode(getActivity(), true, R.color.white);
        }
        // Binding comes after setContentView, because the bound views must already exist.
        ButterKnife.bind(this);
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中...");
        mContext = this;
        // Read from the application singleton on each create.
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        if (savedInstanceState == null) {
            loadFragment();
        } else {
            reloadFragment();
        }
        // Runs last, so bound views, the dialog, mContext, mCenter and the fragments are all
        // ready.
        initEventAndData();
    }

    protected abstract void initEventAndData();

    protected abstract int getLayoutId();

    /**
     * 首次加载Fragment
     */
    protected void loadFragment() {
    }

    /**
     * 重新加载Fragment
     */
    protected void reloadFragment() {

    }


    /**
     * 获取加载对话框
     */
    protected ProgressDialog getProgressDialog() {
        return mDialog;
    }

    /**
     * 获取偏好设置中心。
     */
    public AppPreferenceCenter getCenter() {
        return mCenter;
    }
    protected Activity getActivity(){
        return this;
    }
}
