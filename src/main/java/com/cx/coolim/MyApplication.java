package com.cx.coolim;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.cx.coolim.db.SQLiteHelper;

public class MyApplication extends Application {
    private static MyApplication instance;
    private SQLiteHelper helper;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        helper = new SQLiteHelper(this);
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
