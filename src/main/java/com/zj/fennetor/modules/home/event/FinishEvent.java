/*
 * Event type with no fields: an instance carries no data, only its class.
 */
package com.zj.fennetor.modules.home.event;

public class FinishEvent {
}
