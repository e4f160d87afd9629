/*
 * Lists the two document database kinds, PERSON and COMPANY.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public enum DocDatabaseType implements Serializable{
    PERSON,
    COMPANY
}
