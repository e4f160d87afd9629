/*
 * Splits a QR code string on underscores: the device code runs from the third character to the
 * first underscore, the sn is the segment just before the last underscore, and the amount follows
 * the last underscore.
 */
package com.zj.fennetor.modules.wallet.pay;

public class QRCodeHelper {


    public static String getDeviceCode(String qrCodeStr) {
        String res = qrCodeStr.substring(2, qrCodeStr.length());
        return res.substring(0, res.indexOf("_"));
    }

    public static String getSn(String qrCodeStr) {
        String sn;
        String res = qrCodeStr.substring(0, qrCodeStr.lastIndexOf("_"));
        sn = res.substring(res.lastIndexOf("_") + 1, res.length());
        return sn;
    }

    public static String getAmount(String qrCodeStr) {
        return qrCodeStr.substring(qrCodeStr.lastIndexOf("_") + 1, qrCodeStr.length());
    }
}
