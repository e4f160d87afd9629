// Stand-in for the customer-service SDK's picker key helper: a(imageId, path) gives the key an image is loaded and tagged by.
package com.qiyukf.nim.uikit.common.media.picker.b;

import android.text.TextUtils;

public final class c {
    public static String a(int imageId, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "content://media/external/images/media/" + imageId;
        }
        return "file://" + filePath;
    }
}
