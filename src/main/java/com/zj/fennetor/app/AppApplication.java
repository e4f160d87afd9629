package com.zj.fennetor.app;

import cyrarex.android.app.ApplicationCenterManager;
import cyrarex.android.app.ApplicationWithCenters;
import cyrarex.android.app.extend.ExtendedApplicationWithCenters;

/**
 * The program's application: its centers are made by {@link AppCenterManager} (preferences, data,
 * storage, network and the activity behaviors that {@link OverallBehaviorsRegister} adds).
 */
public class AppApplication extends ExtendedApplicationWithCenters {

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
