/*
 * Guards annotated methods at runtime. Each pointcut binds the Authority or MultiAuthority
 * annotation of the executed method, and its around advice checks permissions through
 * PermissionUtil before calling proceed. A failed check skips the original body, and errors are
 * printed and swallowed.
 */
package com.zj.fennetor.permission;

import android.util.Log;

import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.T;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 权限处理切面
 * 〈拦截加有@Authority或@MultiAuthority注解的方法，只有拥有对应权限时才执行原方法。〉
 */

@Aspect
public class PermissionAspect {

    /**
     * 切面表达式，用来匹配被Authority注解的方法
     * 因为我们是在方法上加注解 所以参数是Authority
     */
    @Pointcut("execution(@com.zj.fennetor.permission.Authority * *(..)) && @annotation(authority)")
    public void pointcutAuthority(Authority authority) {

    }

    @Pointcut("execution(@com.zj.fennetor.permission.MultiAuthority * *(..)) && @annotation(multiAuthority)")
    public void pointcutMultiAuthority(MultiAuthority multiAuthority) {

    }

    @Around(value = "pointcutAuthority(authority)")
    public void aroundAuthority(ProceedingJoinPoint joinPoint, Authority authority) {
        // The advice returns void and catches Throwable, so the caller never receives an exception
        // from the annotated method.
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                joinPoint.proceed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 多权限注解
     *
     * @param joinPoint
     * @param multiAuthority
     */
    @Around(value = "pointcutMultiAuthority(multiAuthority)")
    public void aroundMultiAuthority(ProceedingJoinPoint joinPoint, MultiAuthority multiAuthority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            int[] rights = multiAuthority.value();
            boolean isAnd = multiAuthority.and();
            // With an empty value array the loop body never runs, so the method is skipped with no
            // message in either mode.
            for (int i = 0; i < rights.length; i++) {
                if (isAnd) {//必须全部拥有right中的权限
                    // In and mode the first missing permission ends the advice, so value {1,2}
                    // with only 1 held never proceeds.
                    if (!PermissionUtil.isHaveSubPermissionToast(rights[i])) {
                        return;
                    }
                    if (i == rights.length - 1) {
                        joinPoint.proceed();
                    }
                } else {//有right中的任一项权限即可
                    // Or mode uses the plain check for each element and stops at the first
                    // permission held. It shows the single '暂无权限' toast only after the last one
                    // also fails.
                    boolean haveOne = PermissionUtil.isHaveSubPermission(rights[i]);
                    if (haveOne) {
                        joinPoint.proceed();
                        return;
                    }
                    if (i == rights.length - 1) {
                        T.showShort("暂无权限");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
