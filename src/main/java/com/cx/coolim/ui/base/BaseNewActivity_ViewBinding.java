package com.cx.coolim.ui.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class BaseNewActivity_ViewBinding implements Unbinder {

    @UiThread
    public BaseNewActivity_ViewBinding(BaseNewActivity target, View source) {
    }

    @Override
    public void unbind() {
    }
}
