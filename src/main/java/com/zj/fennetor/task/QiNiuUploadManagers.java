package com.zj.fennetor.task;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.HttpUrl;
import com.zj.fennetor.util.OkHttpClientManager;

/**
 * Makes the qiniu UploadManager of the upload tasks. With the server setting of
 * OkHttpClientManager given, uploads go to its host and port; unset, to the SDK's default zone.
 */
public class QiNiuUploadManagers {

    public static UploadManager create() {
        HttpUrl server = OkHttpClientManager.serverUrl();
        if (server == null) {
            return new UploadManager();
        }
        Configuration configuration = new Configuration.Builder()
                .zone(new FixedZone(new String[]{server.host() + ":" + server.port()}))
                .useHttps("https".equals(server.scheme()))
                .build();
        return new UploadManager(configuration);
    }
}
