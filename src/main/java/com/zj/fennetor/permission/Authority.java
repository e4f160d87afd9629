/*
 * Marks a method that runs only when the current user holds the single permission given in value;
 * PermissionAspect reads it at runtime around each call.
 */
package com.zj.fennetor.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 切面注解
 * 〈@Target(ElementType.METHOD)表示这个注解只能用于方法。〉
 * 〈@Retention(RetentionPolicy.RUNTIME)使注解保留到运行时，切面才能读取到它。〉
 * 〈其中的int value()是为了接收我们将要加在方法上注解中的值。比如@Authority(value=1)
 * 表示需要1权限才能访问此方法，这里的value就是指的1。〉
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Authority {

    int value();
}
