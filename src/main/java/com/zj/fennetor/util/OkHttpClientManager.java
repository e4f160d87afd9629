package com.zj.fennetor.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Sends every request of the app with OkHttp and hands the reply, parsed with Gson into the
 * callback's type, to the callback on the main thread. Parameters travel in the URL query or as a
 * JSON body.
 * <p>
 * When the system property {@code fennetor.server} is set (e.g. {@code http://127.0.0.1:8765}),
 * each URL keeps its path and query and takes scheme, host and port from it.
 */
public class OkHttpClientManager {

    private static final String SERVER_PROPERTY = "fennetor.server";

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClientManager mInstance;

    private final OkHttpClient mOkHttpClient;

    private final Handler mDelivery;

    private final Gson mGson;

    private final PostDelegate mPostDelegate = new PostDelegate();

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.interceptors().add(new HttpLogIntercept());
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public PostDelegate getPostDelegate() {
        return mPostDelegate;
    }

    /**
     * GET; the parameters are in the URL.
     */
    public static void getAsyn(String url, ResultCallback<?> callback) {
        Request request = new Request.Builder().url(resolveUrl(url)).build();
        getInstance().deliverAsyn(request, callback);
    }

    /**
     * POST with an empty body; the parameters are in the URL.
     */
    public static void postAsyn(String url, ResultCallback<?> callback) {
        getInstance().mPostDelegate.postAsyn(url, "", callback, null);
    }

    /**
     * POST with a JSON body.
     */
    public static void postAsyn(String url, String json, ResultCallback<?> callback) {
        getInstance().mPostDelegate.postAsyn(url, json, callback, null);
    }

    public static void postAsyn(String url, String json, ResultCallback<?> callback, Object tag) {
        getInstance().mPostDelegate.postAsyn(url, json, callback, tag);
    }

    /**
     * The fennetor.server setting, or null when it is not set.
     */
    public static HttpUrl serverUrl() {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.length() == 0 ? null : HttpUrl.parse(server);
    }

    /**
     * Takes scheme, host and port from the fennetor.server setting when it is set.
     */
    public static String resolveUrl(String url) {
        HttpUrl base = serverUrl();
        if (base == null) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(url);
        if (target == null) {
            return url;
        }
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port())
                .build().toString();
    }

    private Request buildPostRequest(String url, String json, Object tag) {
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json == null ? "" : json);
        Request.Builder builder = new Request.Builder().url(resolveUrl(url)).post(body);
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    private void deliverAsyn(final Request request, final ResultCallback<?> callback) {
        callback.onBefore(request);
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendFailed(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        Integer code = readCode(body);
                        sendRefused(request, new IOException("HTTP " + response.code() + " " + body),
                                code != null ? code : response.code(), callback);
                        return;
                    }
                    Object result;
                    if (callback.mType == String.class) {
                        result = body;
                    } else {
                        result = mGson.fromJson(body, callback.mType);
                    }
                    sendSuccess(result, callback);
                } catch (Exception e) {
                    sendFailed(request, e, callback);
                }
            }
        });
    }

    /**
     * The code field of a reply object, or null when the reply has none.
     */
    private static Integer readCode(String body) {
        try {
            JsonElement element = new JsonParser().parse(body);
            if (element != null && element.isJsonObject()) {
                JsonElement code = element.getAsJsonObject().get("code");
                if (code != null && code.isJsonPrimitive() && code.getAsJsonPrimitive().isNumber()) {
                    return code.getAsInt();
                }
            }
        } catch (RuntimeException e) {
            // not JSON: no code
        }
        return null;
    }

    private void sendFailed(final Request request, final Exception e, final ResultCallback<?> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }

    /**
     * A reply that did not come with HTTP success: onError with its code (the code field of the
     * body, else the HTTP status), then onError.
     */
    private void sendRefused(final Request request, final Exception e, final int code,
                             final ResultCallback<?> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e, code);
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }

    /**
     * Every reply that came with HTTP success goes to onResponse, whatever its code field.
     */
    @SuppressWarnings("unchecked")
    private void sendSuccess(final Object result, final ResultCallback<?> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                ((ResultCallback<Object>) callback).onResponse(result);
                callback.onAfter();
            }
        });
    }

    public class PostDelegate {

        /**
         * Posts synchronously; for background tasks.
         */
        public Response post(String url, String json) throws IOException {
            return mOkHttpClient.newCall(buildPostRequest(url, json, null)).execute();
        }

        public void postAsyn(String url, String json, ResultCallback<?> callback, Object tag) {
            deliverAsyn(buildPostRequest(url, json, tag), callback);
        }
    }

    /**
     * Receives one reply; D is read from the subclass's type argument, or given as a type, and the
     * reply is parsed into it (a String D gets the raw body).
     */
    public static abstract class ResultCallback<D> {

        private final Type mType;

        public ResultCallback() {
            mType = getSuperclassTypeParameter(getClass());
        }

        public ResultCallback(Type type) {
            mType = type;
        }

        /**
         * The activity the request belongs to; nothing here needs it.
         */
        public ResultCallback(Activity activity) {
            this();
        }

        private static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return parameterized.getActualTypeArguments()[0];
        }

        public void onBefore(Request request) {
        }

        public void onAfter() {
        }

        public abstract void onError(Request request, Exception e);

        /**
         * A reply that did not come with HTTP success; code is the reply's code field, else the
         * HTTP status.
         */
        public void onError(Request request, Exception e, int code) {
        }

        public abstract void onResponse(D response);
    }
}
