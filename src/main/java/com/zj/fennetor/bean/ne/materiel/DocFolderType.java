/*
 * Three folder kinds; Java serialization stores each by constant name.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public enum DocFolderType implements Serializable {
    NORMAL,SYSTEM,GROUP
}
