/*
 * Configures the application's centers. After the base registrations, it adds an AppDataCenter
 * keyed by its class, which getDataCenter later retrieves with the same key. After base
 * initialization, it attaches OverallBehaviorsRegister to the global operation center.
 */
package com.zj.fennetor.app;

import cyrarex.android.app.ApplicationWithCenters;
import cyrarex.android.app.extend.ExtendedApplicationCenterManager;

public class AppCenterManager extends ExtendedApplicationCenterManager{

    public AppCenterManager(ApplicationWithCenters app) {
        super(app);
    }

    @Override
    protected void registerCenters() {
        super.registerCenters();
        registerCenter(AppDataCenter.class, createDataCenter());
    }

    @Override
    public void initializeCenters() {
        super.initializeCenters();
        getGlobalOperationCenter().addActivityPredefinedProcessRegister(new OverallBehaviorsRegister());
    }

    @Override
    protected AppPreferenceCenter createPreferenceCenter() {
        return new AppPreferenceCenter(this);
    }

    @Override
    public AppPreferenceCenter getPreferenceCenter() {
        // The cast holds only while the base class builds its preference center through
        // createPreferenceCenter, which returns an AppPreferenceCenter.
        return (AppPreferenceCenter) super.getPreferenceCenter();
    }

    protected AppDataCenter createDataCenter() {
        return new AppDataCenter(this);
    }

    public AppDataCenter getDataCenter() {
        return retrieveCenter(AppDataCenter.class);
    }
}
