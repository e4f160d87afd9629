/*
 * Static helpers that turn nullable Doubles into display strings, returning "--" for null input.
 * The getWholeNum pair drops a fraction that formats as zero. The String judgeTax overload parses
 * its three inputs and hands them to the Double overload, which checks sum against Arith.add of
 * the other two.
 */
package com.zj.fennetor.util.qiniu;

import android.text.TextUtils;

import com.zj.fennetor.util.Arith;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumUtil {

    /**
     * The pattern groups thousands and keeps two decimals, so 1234.5 becomes "1,234.50".
     */
    public static String formatNum(Double d){
        if(d == null){
            return "--";
        }else if(d == 0){
            return "0.00";
        }else{
            DecimalFormat df = new DecimalFormat("#,##0.00");
            return df.format(d);
        }

    }

    public static String getWholeNum(Double d ){
        if(d == null) {
            return "--";
        }
        double num = d;
        // Uses the default locale pattern with grouping switched off, so 12345.6 prints without a
        // separator.
        DecimalFormat df = new DecimalFormat();
        df.setGroupingUsed(false);
        String value = df.format(num);
        try{
            // With no "." in the text, indexOf gives -1 and the whole string is parsed: "5" parses
            // to 5 and is returned unchanged. A comma decimal separator makes parsing fail, and
            // the catch returns the text as is.
            String decimals = value.substring(value.indexOf(".") + 1);
            long decimalValue = Long.parseLong(decimals);
            if(decimalValue > 0){
                return value;
            }
            // Reached when the digits parse to zero or less; the cast drops the fraction toward
            // zero.
            return df.format((long)num);
        }catch(Exception e){
            e.printStackTrace();
            return value;
        }
    }

    public static String getWholeNum(Double d , String unit){
        if(d == null) {
            return "--";
        }
        double num = d;
        DecimalFormat df = new DecimalFormat();
        df.setGroupingUsed(false);
        String value = df.format(num);
        try{
            String decimals = value.substring(value.indexOf(".") + 1);
            long decimalValue = Long.parseLong(decimals);
            if(decimalValue > 0){
                // A null or empty unit is shown as "--".
                return value + (TextUtils.isEmpty(unit) ? "--" : unit);
            }
            String wholeValue = df.format((long)num);
            return wholeValue + (TextUtils.isEmpty(unit) ? "--" : unit);
        }catch(Exception e){
            e.printStackTrace();
            return value + (TextUtils.isEmpty(unit) ? "--" : unit);
        }
    }

    /** 
     * 功能：判断字符串是否是数字 
     *  
     * @param str 
     * @return boolean 
     */  
    public static boolean isNumeric(String str) {  
        // Scans from the end; an empty string returns true, and a sign or a dot returns false.
        for (int i = str.length(); --i >= 0;) {  
            if (!Character.isDigit(str.charAt(i))) {  
                return false;  
            }  
        }  
        return true;  
    }

    public static String formatNumScal(Double d){
        if(d == null){
            return "--";
        }else if(d == 0){
            return "0.00";
        }else{
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(d);
        }
    }

    /**
     * 获取 税率 带百分号的字符串
     * @param rate
     */
    public static String  getTaxRateString(double rate){
        // 13.0 gives 13000 == 13000, so "13%"; 13.5 gives 13500 != 13000, so "13.50%". Only three
        // decimals are checked: 13.0004 still gives "13%".
        int wholeRate = (int)rate;
        double rateT = 1000*rate;
        int rateINT = (int)rateT;
        if(wholeRate*1000 == rateINT){
            return String.valueOf(wholeRate)+"%";
        }
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(rate)+"%";
    }

    public static boolean  judgeTax(String sumS , String taxOut , String taxIn){
        // Empty or unparsable input gives false instead of an exception.
        if(TextUtils.isEmpty(sumS) || TextUtils.isEmpty(taxOut) || TextUtils.isEmpty(taxIn)){
            return false;
        }
        try {
            Double judgeSum = Double.parseDouble(sumS);
            Double judgeTaxOut = Double.parseDouble(taxOut);
            Double judgeTaxIn = Double.parseDouble(taxIn);
            return judgeTax(judgeSum , judgeTaxOut , judgeTaxIn );
        }catch(Exception e){
            return false;
        }
    }

    public static String formatBit(Double num,int bit){
        if(num == null) {
            return "--";
        }
        // new BigDecimal(double) keeps the exact binary value, so 2.675 rounds to "2.67".
        BigDecimal bDecimal = new BigDecimal(num);
        return bDecimal.setScale(bit, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 判断 税收
     * @param sum 应交总税额
     * @param taxOut 销项税额
     * @param taxIn 进项税额
     * @return true  合法  false非法
     */
    public static boolean judgeTax(Double sum , Double taxOut , Double taxIn ){
        // Unboxing needs all three arguments non-null; the check is exact double equality.
        double sumValue = sum;
        double taxOutValue = taxOut;
        double taxInValue = taxIn;
        return sumValue == Arith.add(taxOutValue, taxInValue);

    }
}
