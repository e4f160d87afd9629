package com.zj.fennetor.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zj.fennetor.modules.home.SplashActivity;

import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityPredefinedProcessRegister;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * Defines base behaviors for all pages.
 */
public class OverallBehaviorsRegister implements IActivityPredefinedProcessRegister {
    @Override
    public void registerPredefinedProcess(final IActivityExtender activity) {
        // register a process that sends the page to the splash screen when app data is not loaded yet.
        activity.forPreCreate().add(activity, new ActivityBundleEventListenerBase() {
            // Runs before each page is created, so the orientation lock and the splash redirect
            // take effect before the page builds its own state.
            @Override
            public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> e) {

                //set portrait for all of pages
                activity.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                checkEntryPoint(activity);
            }
        });
    }

    private void checkEntryPoint(IActivityExtender activity) {
        // The splash page is exempt; otherwise it would keep redirecting to itself while the data
        // center is still unloaded.
        if (!(activity.getActivity() instanceof SplashActivity) && !AppApplication.getInstance().getCenters().getDataCenter().isLoaded()) {
            // The page's own intent is passed along so the original request is not lost while the
            // splash screen loads data; this page is then finished so Back does not return to a
            // page without data.
            SplashActivity.comeToMe(activity.getActivity(), activity.getActivity().getIntent());
            activity.getActivity().finish();
        }
    }
}
