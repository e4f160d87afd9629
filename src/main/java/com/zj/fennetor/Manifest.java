/*
 * Holds one custom permission name as a string constant.
 */
package com.zj.fennetor;

public final class Manifest {
    public static final class permission {
        public static final String fennetor = "getui.permission.GetuiService.com.zj.fennetor";
    }

}
