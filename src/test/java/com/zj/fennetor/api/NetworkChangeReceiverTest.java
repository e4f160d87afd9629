/*
 * Drives the connectivity broadcast through Robolectric's shadow connectivity manager and checks
 * that the shared MiscHelpers.NETWORK_CONNECT flag follows it. The test first marks both the
 * mobile and Wi-Fi networks disconnected and broadcasts, then connects only Wi-Fi and broadcasts
 * again. After each broadcast, waitFor polls for the expected flag value rather than reading it at
 * once after sendBroadcast.
 */
package com.zj.fennetor.api;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.MiscHelpers;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The connectivity broadcast reaches the receiver named in the manifest, which keeps the shared flag current. */
public class NetworkChangeReceiverTest extends AppTestBase {

    /**
     * Builds a shadow NetworkInfo whose detailed state and coarse state agree, so code reading
     * either one gets the same answer; the subtype is 0 and the network is marked available.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void connectivityBroadcastsUpdateTheFlag() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = Shadows.shadowOf(
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> !MiscHelpers.NETWORK_CONNECT);

        // Only Wi-Fi turns connected while mobile stays down, so the flag turning on shows that
        // one connected network is enough.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> MiscHelpers.NETWORK_CONNECT);
    }
}
