/*
 * Sets up process-wide state when the process starts: it keeps itself and a main-thread Handler in
 * static fields for code that has no Context, notes the start time, and points Constants.baseUrl
 * at a saved server URL. The file downloader is set up only in the main process.
 */
package com.example.administrator.emu_fba;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.administrator.emu_fba.common.Constants;
import com.example.administrator.emu_fba.common.PreferenceUtils;
import com.example.administrator.emu_fba.utils.AppInstaller;
import com.liulishuo.filedownloader.FileDownloader;

public class App extends Application {
    private static App instance;
    private static Handler mainHandler;
    private long appStartTime;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        appStartTime = System.currentTimeMillis();
        String savedUrl = PreferenceUtils.getBannerUrl(this);
        if (!TextUtils.isEmpty(savedUrl)) {
            // This has to run before RetrofitClient.getApi first builds its client, because the
            // client reads baseUrl only once.
            Constants.baseUrl = savedUrl;
        }
        if (AppInstaller.isMainProcess(this)) {
            FileDownloader.setup(this);
        }
    }

    public static App getInstance() {
        return instance;
    }

    public long getAppStartTime() {
        return appStartTime;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
