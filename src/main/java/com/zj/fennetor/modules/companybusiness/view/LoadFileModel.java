package com.zj.fennetor.modules.companybusiness.view;

import com.zj.fennetor.util.OkHttpClientManager;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Downloads a document through LoadFileApi; the reply body goes to the caller's callback.
 */
public class LoadFileModel {

    public static void loadPdfFile(String url, Callback<ResponseBody> callback) {
        // The base URL is only a placeholder: LoadFileApi takes the full file URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .build();
        retrofit.create(LoadFileApi.class).loadPdfFile(OkHttpClientManager.resolveUrl(url)).enqueue(callback);
    }
}
