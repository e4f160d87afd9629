// Stand-in for the customer-service SDK's image loader: decodes the local file a key names, scaled down to about the size asked.
package com.qiyukf.nim.uikit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qiyukf.unicorn.api.ImageLoaderListener;

import java.io.FileNotFoundException;

public final class a_2 {
    public static void a(String key, int width, int height, ImageLoaderListener listener) {
        String path = key.startsWith("file://") ? key.substring(7) : key;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            listener.onLoadComplete(bitmap);
        } else {
            listener.onLoadFailed(new FileNotFoundException(key));
        }
    }
}
