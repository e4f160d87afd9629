/*
 * Two file states, WAIT and RECEIVED, serialized by constant name.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public enum DocFileStatus implements Serializable{
    WAIT,RECEIVED
}
