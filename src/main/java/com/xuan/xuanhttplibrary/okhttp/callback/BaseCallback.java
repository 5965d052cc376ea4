/*
 * Turns OkHttp's background callbacks into main-thread calls. A network failure, a non-2xx status
 * or a JSON parse error goes to onError. A 2xx body is parsed by Gson into ObjectResult<T>, with
 * data typed as the class given to the constructor, and passed to onResponse.
 */
package com.xuan.xuanhttplibrary.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseCallback<T> implements Callback {
    private final Class<T> clazz;
    /**
     * The handler is bound to the main looper, so subclasses may touch views in either callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onResponse(ObjectResult<T> result);

    public abstract void onError(Call call, Exception e);

    @Override
    public void onFailure(Call call, IOException e) {
        post(call, null, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                // Throwing here sends HTTP errors to the same catch as parse errors, e.g. status
                // 500 reaches onError as IOException "HTTP 500".
                throw new IOException("HTTP " + response.code());
            }
            // T is erased at runtime, so getParameterized builds ObjectResult of clazz; e.g.
            // MucRoom.class makes getData return a MucRoom.
            post(call, new Gson().<ObjectResult<T>>fromJson(response.body().string(),
                    TypeToken.getParameterized(ObjectResult.class, clazz).getType()), null);
        } catch (Exception e) {
            post(call, null, e);
        } finally {
            // The response is closed whether or not parsing worked.
            response.close();
        }
    }

    private void post(final Call call, final ObjectResult<T> result, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null exception selects onResponse, so result can itself be null when the body
                // is empty or the JSON literal null.
                if (e == null) {
                    onResponse(result);
                } else {
                    onError(call, e);
                }
            }
        });
    }
}
