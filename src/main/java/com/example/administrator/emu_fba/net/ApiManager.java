/*
 * Front for the server calls. Each method queues a request on RetrofitClient's shared API and
 * passes the reply to the given HttpCallback on the main thread. getInstance makes a new object on
 * every call, and it keeps only the application context, so passing an Activity leaves no
 * reference to it.
 */
package com.example.administrator.emu_fba.net;

import android.content.Context;
import android.content.pm.PackageManager;

import com.example.administrator.emu_fba.model.DataInfo;
import com.example.administrator.emu_fba.model.HomeInfo;
import com.example.administrator.emu_fba.model.UpdateInfo;

import okhttp3.ResponseBody;

public class ApiManager {
    private final Context context;

    private ApiManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ApiManager getInstance(Context context) {
        return new ApiManager(context);
    }

    public void home(HttpCallback<HomeInfo> callback, int page) {
        RetrofitClient.getApi().home(page).enqueue(callback);
    }

    public void checkUpdate(HttpCallback<UpdateInfo> callback) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the check is sent with version code 0.
            e.printStackTrace();
        }
        RetrofitClient.getApi().checkUpdate(versionCode).enqueue(callback);
    }

    public void reportLog(HttpCallback<ResponseBody> callback, DataInfo dataInfo) {
        RetrofitClient.getApi().reportLog(dataInfo.getStartTime()).enqueue(callback);
    }
}
