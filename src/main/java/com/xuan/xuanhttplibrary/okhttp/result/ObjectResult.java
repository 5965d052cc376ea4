/*
 * Gson envelope: resultCode stays 0 and data stays null when the JSON omits them.
 */
package com.xuan.xuanhttplibrary.okhttp.result;

public class ObjectResult<T> {
    private int resultCode;
    private T data;

    public int getResultCode() {
        return resultCode;
    }

    public T getData() {
        return data;
    }
}
