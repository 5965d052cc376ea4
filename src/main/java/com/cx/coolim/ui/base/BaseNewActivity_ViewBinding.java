/*
 * Binding for BaseNewActivity that binds no views, so unbind has nothing to release.
 */
package com.cx.coolim.ui.base;

import android.view.View;

import butterknife.Unbinder;

public class BaseNewActivity_ViewBinding implements Unbinder {

    public BaseNewActivity_ViewBinding(BaseNewActivity target, View source) {
    }

    @Override
    public void unbind() {
    }
}
