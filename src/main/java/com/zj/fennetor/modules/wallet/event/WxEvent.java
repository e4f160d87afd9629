/*
 * Empty marker event; RechargeActivity treats its arrival as WeChat payment success.
 */
package com.zj.fennetor.modules.wallet.event;

public class WxEvent {

}
