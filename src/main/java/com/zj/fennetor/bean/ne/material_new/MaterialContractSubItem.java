/*
 * Serializable type with no fields of its own.
 */
package com.zj.fennetor.bean.ne.material_new;

import java.io.Serializable;

public class MaterialContractSubItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
