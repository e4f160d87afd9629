package com.zj.fennetor.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.modules.main.PhotoActivity;

import java.io.File;
import java.util.Locale;

/**
 * Opens attachments: pictures in the app's own PhotoActivity, other files in whatever app the
 * system offers for their type.
 */
public class FilePreviewUtil {

    private static final String PROVIDER = "com.zj.fennetor.provider";

    /**
     * The path may be a local file or a server url. Server files other than pictures go to the
     * browser, which downloads or shows them.
     */
    public static void FileClickOpen(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            T.showShort("文件不存在");
            return;
        }
        String mime = getMIMEType(path);
        if (mime.startsWith("image/") && !mime.contains("dxf") && context instanceof Activity) {
            PhotoActivity.launchMe((Activity) context, null, path);
            return;
        }
        if (path.startsWith("http")) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            T.showShort("文件不存在");
            return;
        }
        openFile(context, file, FileProvider.getUriForFile(context, PROVIDER, file));
    }

    /**
     * Views the uri with the type the file's name gives.
     */
    public static void openFile(Context context, File file, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMIMETypeString(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent);
    }

    /**
     * The MIME type by the file's ending, such as "application/pdf"; unknown endings give the
     * match-any type.
     */
    public static String getMIMETypeString(File file) {
        return getMIMEType(file.getName());
    }

    /**
     * The attachment kind for a DocFile whose tempStr holds a MIME type: WORD, EXCEL, PPT, PDF,
     * IMAGE, VIDEO, AUDIO, TXT, CAD or OTHER.
     */
    public static String getType(DocFile docFile) {
        String mime = docFile.getTempStr() == null ? "" : docFile.getTempStr();
        if (mime.startsWith("image/") && !mime.contains("dxf")) return "IMAGE";
        if (mime.startsWith("video/")) return "VIDEO";
        if (mime.startsWith("audio/")) return "AUDIO";
        if (mime.equals("text/plain")) return "TXT";
        if (mime.contains("msword") || mime.contains("wordprocessingml")) return "WORD";
        if (mime.contains("ms-excel") || mime.contains("spreadsheetml")) return "EXCEL";
        if (mime.contains("ms-powerpoint") || mime.contains("presentationml")) return "PPT";
        if (mime.equals("application/pdf")) return "PDF";
        if (mime.contains("autocad") || mime.contains("dxf")) return "CAD";
        return "OTHER";
    }

    private static final String[][] MIME_TYPES = {
            {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
            {"bmp", "image/bmp"}, {"webp", "image/webp"},
            {"mp4", "video/mp4"}, {"3gp", "video/3gpp"}, {"avi", "video/x-msvideo"}, {"mov", "video/quicktime"},
            {"mp3", "audio/mpeg"}, {"wav", "audio/x-wav"}, {"amr", "audio/amr"}, {"aac", "audio/aac"},
            {"txt", "text/plain"},
            {"doc", "application/msword"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"pdf", "application/pdf"},
            {"dwg", "application/x-autocad"}, {"dxf", "image/vnd.dxf"},
    };

    private static String getMIMEType(String name) {
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            for (String[] type : MIME_TYPES) {
                if (type[0].equals(extension)) {
                    return type[1];
                }
            }
        }
        return "*/*";
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            T.showShort("没有可以打开该文件的应用");
        }
    }
}
