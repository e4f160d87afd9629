/*
 * Read-only pair of a tender id and free text; with no setters, its values are set only by
 * reflection, such as deserialization.
 */
package com.zj.fennetor.bean.ne.material_new;

import java.io.Serializable;

public class CbMaterialContractBidInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String context;
    private String tenderId;

    public String getContext() {
        return context;
    }

    public String getTenderId() {
        return tenderId;
    }
}
