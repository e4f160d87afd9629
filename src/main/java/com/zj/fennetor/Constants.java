package com.zj.fennetor;

/**
 * App-wide constants.
 */
public class Constants {

    /**
     * Upload storage keys: placeholders, set for the deployment (the signing key must not be
     * empty).
     */
    public static final String AccessKey = "unset-access-key";
    public static final String SecretKey = "unset-secret-key";

    /** Tab titles for labor management: entries match BaseFragmentActivity's tab titles. */
    public static final String[] TITLES_FOR_MANAGE = {"人员", "合同", "安全", "考勤", "生活费", "工资"};

    /** Tab titles for the money screens: wage check and living allowance. */
    public static final String[] TITLES_FOR_MONEY = {"工资", "生活费"};

    /** Ten colors for chart slices and their legend dots. */
    public static final int[] JOYFUL_COLORS = {
            0xFFD9508A, 0xFFFE8D3C, 0xFFFEC840, 0xFF6AB550, 0xFF35C2D1,
            0xFF3E8EF7, 0xFF8D63D9, 0xFFF06B6B, 0xFF4CC8A2, 0xFFA3A3A3
    };
}
