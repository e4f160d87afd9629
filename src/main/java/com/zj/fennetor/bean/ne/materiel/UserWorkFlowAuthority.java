/*
 * Pairs a workflow authority type with an enable value. Because enable is a boxed Integer, it can
 * be null, and unboxing it unchecked throws.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class UserWorkFlowAuthority implements Serializable {
    private static final long serialVersionUID = 1L;

    private UserWorkFlowAuthorityType authority;
    private Integer enable;

    public UserWorkFlowAuthorityType getAuthority() {
        return authority;
    }

    public Integer getEnable() {
        return enable;
    }
}
