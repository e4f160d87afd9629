/*
 * Passes context, title and source to CustomerService.open; only a null title is replaced by the
 * default.
 */
package com.fennetor.chatlibrary.qiyu.utils;

import android.content.Context;

import com.qiyukf.unicorn.api.CustomerService;

/**
 * 在线客服入口。title 为空时用“在线客服”，source 为来源页面的说明，可为空。
 */
public class ChatUtil {

    public static void startChat(Context context, String title, String source) {
        CustomerService.open(context, title == null ? "在线客服" : title, source);
    }
}
