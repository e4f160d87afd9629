/*
 * Turns file and content uris into file system paths by scheme, document authority and MediaStore
 * lookup, and recursively empties the app's cache and pictures folders.
 */
package com.zj.fennetor.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public class FileUtil {

    /**
     * The file system path behind a file:// or content:// uri (including document uris from the
     * system picker), or null when the provider does not give one.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document ids take the form kind:rest, such as "primary:DCIM/a.jpg" or "image:42", so
        // splitting on the colon yields the volume or media kind and the remainder.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume maps to a path: "primary:Download/x.pdf" gives the
                // external storage directory plus "/Download/x.pdf"; any other volume gives null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id holds the path itself after its four-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // A numeric id is looked up in the public downloads table; a non-numeric id
                    // makes parseLong throw, which gives null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                // The part after the colon is the row id in the chosen table, so "image:42"
                // selects _id 42 among external images.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        // Plain content uris are queried directly for their data column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Try-with-resources closes the cursor; a null cursor, an empty result, a missing column
        // or a failed query all end in null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the app's cache: the internal and external cache folders (compressed photos among
     * them) and the pictures folder where photos and videos are captured.
     */
    public static void deleteTempFile(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        deleteContents(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A directory is emptied first because File.delete removes only empty directories.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
