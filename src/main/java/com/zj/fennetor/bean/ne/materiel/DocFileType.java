/*
 * Ten file kinds; renaming a constant breaks previously serialized values.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public enum DocFileType implements Serializable {
    WORD,EXCEL,PPT,PDF,IMAGE,VIDEO,AUDIO,TXT,CAD,OTHER
}
