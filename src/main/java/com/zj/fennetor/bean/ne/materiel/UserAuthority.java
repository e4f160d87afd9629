/*
 * Four permission levels with display labels; setName changes the label on the shared constant for
 * every user of it.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public enum UserAuthority  implements Serializable {

    VIEW("可见"), EDIT("编辑"), CONFIRM("审核"), ARCHIVE("归档");

    String name;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    UserAuthority(String name){
        this.name = name;
    }

    /**
     * Maps by its own table rather than by ordinal: 0 gives CONFIRM and 2 gives VIEW, and any
     * index outside 0 to 3, negatives included, falls back to VIEW.
     */
    public static UserAuthority getValue(int index) {

        switch (index) {
            case 0:
                return CONFIRM;
            case 1:
                return EDIT;
            case 2:
                return VIEW;
            case 3:
                return ARCHIVE;

            default:
                return VIEW;
        }
    }
}
