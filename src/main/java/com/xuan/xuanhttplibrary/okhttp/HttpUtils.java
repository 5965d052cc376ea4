/*
 * Small builder for GET requests: url sets the base, params appends query parameters, and execute
 * sends the request on the shared OkHttp client. url must be called before params or execute, and
 * build returns the same builder.
 */
package com.xuan.xuanhttplibrary.okhttp;

import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtils {
    public static final OkHttpClient client = new OkHttpClient();
    private HttpUrl.Builder url;

    public static HttpUtils get() {
        return new HttpUtils();
    }

    public HttpUtils url(String url) {
        // HttpUrl.get throws on a malformed URL, and the result is replaced, not merged, on a
        // second call.
        this.url = HttpUrl.get(url).newBuilder();
        return this;
    }

    public HttpUtils params(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            // addQueryParameter encodes the values, and repeating a key adds a second value rather
            // than replacing the first.
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return this;
    }

    public HttpUtils build() {
        return this;
    }

    public void execute(BaseCallback<?> callback) {
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(callback);
    }
}
