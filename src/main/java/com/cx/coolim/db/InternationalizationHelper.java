/*
 * Looks up a string resource by its name at runtime. An unknown name gives identifier 0, and
 * getString then throws.
 */
package com.cx.coolim.db;

import android.content.Context;

import com.cx.coolim.MyApplication;

public class InternationalizationHelper {

    public static String getString(String key) {
        Context context = MyApplication.getInstance();
        return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
    }
}
