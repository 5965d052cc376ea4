/*
 * Keeps the running Application in a static field and owns the SQLite helper for the local
 * coolim.db, which creates the friend and room_member tables the first time it is opened. DAOs
 * reach the database only through getInstance().getDatabase(), so both are null before onCreate
 * runs.
 */
package com.cx.coolim;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyApplication extends Application {
    private static MyApplication instance;
    private SQLiteOpenHelper helper;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        helper = new SQLiteOpenHelper(this, "coolim.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE friend (ownerId TEXT, userId TEXT, roomId TEXT)");
                db.execSQL("CREATE TABLE room_member (roomId TEXT, userId TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The helper opens the database lazily on the first call, running onCreate above if the file
     * is new.
     */
    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
