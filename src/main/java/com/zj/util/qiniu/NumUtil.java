/*
 * Static helpers that turn doubles into display strings (grouped or plain two-decimal, integer
 * when whole, percent tax rates) and test whether a string holds only digits; they share no state.
 */
package com.zj.util.qiniu;

import java.text.DecimalFormat;

public class NumUtil {

    /**
     * 格式化数字
     */
    public static String formatNum(double data) {
        String s;
        if (data == 0) {
            s = "0.00";
        } else {
            // Groups thousands and keeps two decimals, e.g. 1234.5 gives "1,234.50".
            DecimalFormat df = new DecimalFormat("#,##0.00");
            s = df.format(data);
        }
        return s;
    }

    /**
     * 如果小数位为零时返回整数，不为零时操作结果是一样的
     */
    public static String getWholeNum(double num) {
        String str = String.valueOf(num);
        // String.valueOf(2.0) is "2.0", but 2.0 equals its int value, so "2" is
        // returned.
        if (num == (int) num) {
            str = String.valueOf((int) num);
        }
        return str;
    }

    /**
     * 判断字符串是否为数值
     *
     * @return true表示是数值，false:表示不是数值。
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        // Scans backward from the last character, so an empty string returns true, and any sign or
        // decimal point returns false.
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }
    /**
     * 格式化选中比例数字
     *
     * @return 0.00
     */
    public static String formatNumScal(double data) {
        String s;
        if (data == 0) {
            s = "0.00";
        } else {
            // Same two decimals without grouping, e.g. 1234.5 gives "1234.50".
            DecimalFormat df = new DecimalFormat("#0.00");
            s = df.format(data);
        }
        return s;
    }


    /**
     * 税率显示
     *
     * @param number<br> 1.0，1.05
     * @return   1%，1.05%
     */
    public static String getTaxRateString(double number) {
        String numberStr;
        // The cast binds before the multiply, so 1.05 compares 1000 with 1050 and prints "1.05%",
        // while 1.0 prints "1%".
        if ((int) number * 1000 == (int) (number * 1000)) {
            numberStr = String.valueOf((int) number);
        } else {
            DecimalFormat df = new DecimalFormat("######0.00");
            numberStr = df.format(number);
        }

        return numberStr + "%";
    }
}
