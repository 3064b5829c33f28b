/*
 * Dialog helpers that accept null: with a null dialog they do nothing or return false. setupWindow
 * makes an existing window full width, with its height fitted to the content.
 */
package com.example.administrator.emu_fba.base;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

public class DialogUtils {

    public static void setupWindow(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static boolean isShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
