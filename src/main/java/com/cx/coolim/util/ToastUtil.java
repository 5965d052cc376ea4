/*
 * Shows a short toast with the net_exception string resource.
 */
package com.cx.coolim.util;

import android.content.Context;
import android.widget.Toast;

import com.cx.coolim.R;

public class ToastUtil {

    public static void showErrorNet(Context context) {
        Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT).show();
    }
}
