/*
 * Keeps at most one progress dialog for the whole app in a static field; showing a new one first
 * dismisses the old one.
 */
package com.cx.coolim.helper;

import android.app.Activity;
import android.app.ProgressDialog;

import com.cx.coolim.R;

public class DialogHelper {
    private static ProgressDialog dialog;

    public static void showDefaulteMessageProgressDialog(Activity activity) {
        dismissProgressDialog();
        dialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));
    }

    public static void dismissProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes repeated dismiss calls do nothing.
            dialog = null;
        }
    }
}
