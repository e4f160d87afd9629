/*
 * Retrofit interface that issues a GET to a full URL given at call time and returns the raw,
 * unconverted response body.
 */
package com.zj.fennetor.modules.companybusiness.view;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LoadFileApi {

    @GET
    Call<ResponseBody> loadPdfFile(@Url String fileUrl);
}
