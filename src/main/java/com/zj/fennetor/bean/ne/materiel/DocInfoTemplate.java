/*
 * Serializable type with no fields of its own, only its version id.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class DocInfoTemplate implements Serializable {
    private static final long serialVersionUID = 1L;
}
