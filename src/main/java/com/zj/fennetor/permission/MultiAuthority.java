/*
 * Marks a method guarded by several permission values; PermissionAspect runs it when all are held
 * if and is true, otherwise when any one is held.
 */
package com.zj.fennetor.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MultiAuthority {

    /**
     * 权限，有int[]中的任意一个就可以访问，或者必须全部
     */
    int[] value();

    /**
     * true 要求含有value中的所有权限标识才能进方法 false 含有value中的任意一个权限标即可进方法
     */
    boolean and();
}
