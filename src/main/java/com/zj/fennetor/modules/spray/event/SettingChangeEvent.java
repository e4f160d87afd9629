/*
 * Has no fields, so an instance conveys nothing beyond its type.
 */
package com.zj.fennetor.modules.spray.event;

public class SettingChangeEvent {
    public SettingChangeEvent() {
    }
}
