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

/**
 * Parses the JSON body into an ObjectResult whose data is a T. Both results come on the main thread.
 */
public abstract class BaseCallback<T> implements Callback {
    private final Class<T> clazz;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onResponse(ObjectResult<T> result);

    public abstract void onError(Call call, Exception e);

    @Override
    public void onFailure(Call call, IOException e) {
        postError(call, e);
    }

    private void postError(final Call call, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onError(call, e);
            }
        });
    }

    @Override
    public void onResponse(final Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            final ObjectResult<T> result = new Gson().fromJson(response.body().string(),
                    TypeToken.getParameterized(ObjectResult.class, clazz).getType());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(result);
                }
            });
        } catch (Exception e) {
            postError(call, e);
        } finally {
            response.close();
        }
    }
}
