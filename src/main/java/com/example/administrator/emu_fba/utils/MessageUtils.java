/*
 * Posts each request as a ToastTask to App's main-thread handler, so toasts asked for on any
 * thread are shown in the order they were posted. showMessage behaves exactly like showToast, and
 * showError differs only in lasting longer.
 */
package com.example.administrator.emu_fba.utils;

import android.content.Context;
import android.widget.Toast;

import com.example.administrator.emu_fba.App;

/** Toasts that may be asked for from any thread: they are shown on the main thread. */
public class MessageUtils {

    public static void showToast(Context context, String msg) {
        App.getMainHandler().post(new ToastTask(context, msg, Toast.LENGTH_SHORT));
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showError(Context context, String msg) {
        App.getMainHandler().post(new ToastTask(context, msg, Toast.LENGTH_LONG));
    }

    static class ToastTask implements Runnable {
        private final Context context;
        private final String msg;
        private final int duration;

        ToastTask(Context context, String msg, int duration) {
            // The application context is kept, so a pending toast does not hold on to an activity.
            this.context = context.getApplicationContext();
            this.msg = msg;
            this.duration = duration;
        }

        @Override
        public void run() {
            Toast.makeText(context, msg, duration).show();
        }
    }
}
