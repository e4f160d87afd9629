/*
 * Marks both the mobile and Wi-Fi networks disconnected in the shadow connectivity manager, then
 * initializes a new AppDataCenter built on the application's centers. It checks that this start
 * leaves the shared MiscHelpers.NETWORK_CONNECT flag false and the center not loaded.
 */
package com.zj.fennetor.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.MiscHelpers;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppDataCenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertFalse;

/** The data center: the start seeds the shared connectivity flag from the device's networks. */
public class AppDataCenterTest extends AppTestBase {

    @Test
    public void startWithoutNetworkSeedsTheFlagOffAndIsNotLoaded() {
        ShadowConnectivityManager connectivity = Shadows.shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both network types are set disconnected, so no network in the shadow manager reports a
        // connection when the center reads them.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // A fresh center rather than the application's own, so initialize runs again against the
        // networks just set.
        AppDataCenter started = new AppDataCenter(AppApplication.getInstance().getCenters());
        started.initialize();
        assertFalse(MiscHelpers.NETWORK_CONNECT);
        assertFalse(started.isLoaded());
    }
}
