/*
 * Empty class with no fields or methods; its instances differ only by type.
 */
package com.zj.fennetor.modules.material_purchase.event;

public class UpdateEvent {
}
