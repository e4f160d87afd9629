package com.zj.fennetor.app;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cyrarex.android.app.ApplicationCenterManager;
import cyrarex.android.app.ApplicationWithCenters;
import cyrarex.android.app.extend.ExtendedApplicationWithCenters;

/**
 * The program's application: its centers are made by {@link AppCenterManager} (preferences, data,
 * storage, network and the activity behaviors that {@link OverallBehaviorsRegister} adds).
 */
public class AppApplication extends ExtendedApplicationWithCenters {

    static {
        // the pull-to-refresh lists (and their autoRefresh loads) need a header to drive them
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
    }

    public static AppApplication getInstance() {
        return (AppApplication) ApplicationWithCenters.getInstance();
    }

    @Override
    public AppCenterManager getCenters() {
        return (AppCenterManager) super.getCenters();
    }

    @Override
    protected ApplicationCenterManager createCenterManager() {
        return new AppCenterManager(this);
    }
}
