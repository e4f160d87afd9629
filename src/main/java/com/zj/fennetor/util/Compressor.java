package com.zj.fennetor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks photos before upload: the picture is scaled down (by powers of two) until its longer
 * side is at most MAX_SIDE pixels and stored as a JPEG of QUALITY in the app's cache folder.
 */
public class Compressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static Compressor defaultInstance;
    private final File folder;

    private Compressor(Context context) {
        folder = new File(context.getApplicationContext().getCacheDir(), "compressed");
    }

    public static synchronized Compressor getDefault(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new Compressor(context);
        }
        return defaultInstance;
    }

    /**
     * The compressed copy, named like the source with a .jpg ending. A file that can not be read
     * as a picture or written comes back unchanged.
     */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        folder.mkdirs();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(folder, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            return file;
        } finally {
            bitmap.recycle();
        }
    }
}
