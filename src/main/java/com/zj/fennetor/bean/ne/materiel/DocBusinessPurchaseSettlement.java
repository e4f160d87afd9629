/*
 * Purchase settlement document with only the fields inherited from DocBase.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class DocBusinessPurchaseSettlement extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;
}
