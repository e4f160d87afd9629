package com.zj.fennetor.util;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.Map;

/**
 * Blocking multipart/form-data upload; call it off the main thread.
 */
public class UploadUtil {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Posts the text fields and the files to the url and returns the reply body, or null when the
     * request fails. Each file entry maps a form field name to a map holding "filepath" (the
     * local file) and "filename" (the name sent). The server setting of OkHttpClientManager
     * applies here too.
     */
    public static String formUpload(String url, Map<String, ?> textMap, Map<String, ?> fileMap) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (textMap != null) {
            for (Map.Entry<String, ?> entry : textMap.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        if (fileMap != null) {
            for (Map.Entry<String, ?> entry : fileMap.entrySet()) {
                Map<?, ?> file = (Map<?, ?>) entry.getValue();
                File data = new File(String.valueOf(file.get("filepath")));
                Object name = file.get("filename");
                builder.addFormDataPart(entry.getKey(), name != null ? name.toString() : data.getName(),
                        RequestBody.create(OCTET_STREAM, data));
            }
        }
        Request request = new Request.Builder().url(OkHttpClientManager.resolveUrl(url)).post(builder.build()).build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
