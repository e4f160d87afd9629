// Stand-in for the Getui push SDK's notification message.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    public GTNotificationMessage(String appid, String clientId, String pkgName) {
        super(appid, clientId, pkgName);
    }
}
