/*
 * An OkHttp interceptor that passes each request down the chain and returns the response
 * unchanged, with helpers that log long text in pieces and judge whether a buffer holds text.
 */
package com.zj.fennetor.util;

import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.EOFException;
import java.io.IOException;

import okio.Buffer;

public class HttpLogIntercept implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        return response;
    }


    // Logs the message in segments so that long text is not cut off by logcat
    public void i(String tag, String msg) {
        // Each Log.i call gets at most 2001 minus the tag length characters. With tag "HTTP" that
        // is 1997, so a 5000-character message logs as 1997, 1997 and 1006.
        int segmentSize = 2001 - tag.length();
        while (msg.length() > segmentSize) {
            String segment = msg.substring(0, segmentSize);
            msg = msg.substring(segmentSize);
            Log.i(tag, segment);
        }
        Log.i(tag, msg);
    }

    private boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Copies at most the first 64 bytes into a separate buffer, so the caller's buffer is
            // not consumed.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0L, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                // Up to 16 code points are checked; a control character that is not whitespace
                // marks the data as binary.
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
}
