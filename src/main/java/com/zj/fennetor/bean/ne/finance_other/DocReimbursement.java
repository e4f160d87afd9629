/*
 * Declares only its serialVersionUID; every other member comes from DocWorkFlowReimbursement.
 */
package com.zj.fennetor.bean.ne.finance_other;

import java.io.Serializable;

public class DocReimbursement extends DocWorkFlowReimbursement implements Serializable {
    private static final long serialVersionUID = 1L;
}
