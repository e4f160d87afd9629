/*
 * Application-wide data center holding the launch Intent and a loaded flag, both plain fields set
 * and read through accessors without synchronization.
 */
package com.zj.fennetor.app;

import android.content.Intent;

import com.zj.fennetor.MiscHelpers;

import cyrarex.android.app.ApplicationCenterBase;

public class AppDataCenter extends ApplicationCenterBase{

    public AppDataCenter(AppCenterManager mgr) {
        super(mgr);
    }

    /**
     * Initial Intent of Application, that is the keynote of launch
     */
    private Intent initialIntent;

    public Intent getInitialIntent(){
        return initialIntent;
    }

    public void setInitialIntent(Intent i){
        initialIntent = i;
    }

    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Seeds the shared NETWORK_CONNECT flag from the application context during
        // initialization, so it is set at startup instead of waiting for a NetworkChangeReceiver
        // broadcast.
        MiscHelpers.NETWORK_CONNECT = MiscHelpers.IsNetWorkConnect(getApplication().getApplicationContext());
    }

    public void logout() {

    }
}
