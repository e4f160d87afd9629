package com.zj.fennetor.util.qiniu;

import java.nio.charset.Charset;

/**
 * Shared constants of the upload token helpers.
 */
public final class Constants {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private Constants() {
    }
}
