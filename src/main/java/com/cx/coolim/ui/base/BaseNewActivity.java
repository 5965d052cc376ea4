/*
 * Base screen whose onCreate, in this order, builds a CoreManager, sets the subclass layout, binds
 * ButterKnife views and calls initViews. This lets subclasses use bound views and coreManager
 * inside initViews.
 */
package com.cx.coolim.ui.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseNewActivity extends Activity {
    protected CoreManager coreManager;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coreManager = new CoreManager(this);
        setContentView(createLayout());
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    protected abstract int createLayout();

    public abstract void initViews();

    @Override
    protected void onDestroy() {
        // Releases the bindings made in onCreate before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }
}
