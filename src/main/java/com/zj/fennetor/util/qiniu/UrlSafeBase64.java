package com.zj.fennetor.util.qiniu;

import android.util.Base64;

/**
 * URL安全的Base64工具类
 * 对特殊字符作了URL安全的处理
 * 加号 + 替换成 中划线 -
 * 斜线 / 替换成 下划线 _
 */
public final class UrlSafeBase64 {
    private UrlSafeBase64() {
    }

    /**
     * 对字符串进行经过URL安全处理的base64编码
     *
     * @param text 字符串
     * @return 编码后的Base64字符串
     */
    public static String encodeToString(String text) {
        return encodeToString(text.getBytes(Constants.UTF_8));
    }

    /**
     * 对字节数组进行经过URL安全处理的base64编码
     *
     * @param data 字节数组
     * @return 编码后的Base64字符串
     */
    public static String encodeToString(byte[] data) {
        // decode passes the same flag value, 10. Changing it in only one of the two methods means
        // encoded strings no longer decode back.
        return Base64.encodeToString(data, 10);
    }

    /**
     * 对已经经过URL安全处理的base64进行解码
     *
     * @param text Base64编码的字符串
     * @return 解码后的字节数组
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, 10);
    }

}
