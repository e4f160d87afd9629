/*
 * Holds a workflow template's list of user authorities. The getter returns the stored list, which
 * is null when absent.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class WorkFlowTemplate implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<WorkFlowTemplateUserAuthority> authorityList;

    public List<WorkFlowTemplateUserAuthority> getAuthorityList() {
        return authorityList;
    }
}
