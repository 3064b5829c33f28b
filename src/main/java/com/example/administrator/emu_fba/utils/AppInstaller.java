/*
 * Helpers that send a downloaded package to the system installer or extract a zip, check for and
 * launch installed packages, and tell whether the code runs in the app's main process.
 * installOrUnzip is the branch point. A path ending in .zip is marked as unzipping, announced on
 * the EventBus and extracted by an UnzipTask on TaskExecutor. Any other file goes to the installer
 * through a file Uri. Errors on the file paths show a message instead of throwing.
 */
package com.example.administrator.emu_fba.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.administrator.emu_fba.event.AppStatusEvent;
import com.example.administrator.emu_fba.common.thread.TaskExecutor;
import com.example.administrator.emu_fba.model.AppInfo;
import com.fba.powerins.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class AppInstaller {
    /**
     * Standard MIME type for Android packages, so the system routes the file Uri to the package
     * installer.
     */
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public static void installApk(Context context, String filePath) {
        try {
            File file = new File(filePath);
            // The length check rejects an empty file as well as a missing one, so a zero-byte
            // partial download shows the same not-exist error.
            if (!(file != null && file.length() > 0 && file.exists() && file.isFile())) {
                MessageUtils.showError(context, context.getString(R.string.install_fail_file_not_exist));
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), APK_MIME_TYPE);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.showError(context, context.getString(R.string.install_fail_file_not_exist));
        }
    }

    public static void installOrUnzip(Context context, String filePath, AppInfo appInfo) {
        try {
            File file = new File(filePath);
            if (!(file != null && file.length() > 0 && file.exists() && file.isFile())) {
                MessageUtils.showError(context, context.getString(R.string.install_fail_file_not_exist));
            } else {
                DebugLog.debug("mDownload filePath=" + filePath);
                if (filePath.endsWith(".zip")) {
                    // Status 8 is the unzipping state, which AppStatusManager labels 解压中. It is
                    // set only when a source url exists, but the event is posted either way so
                    // listeners refresh.
                    if (!TextUtils.isEmpty(appInfo.getSourceurl())) {
                        appInfo.setAppStatus(8);
                    }
                    EventBus.getDefault().post(new AppStatusEvent(appInfo));
                    // Extraction runs off the calling thread. When it succeeds, UnzipTask sets
                    // status 5, posts another event and saves the record.
                    TaskExecutor.getInstance().execute(new UnzipTask(filePath, file, appInfo, context));
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), APK_MIME_TYPE);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.showError(context, context.getString(R.string.install_fail_file_not_exist));
        }
    }


    /**
     * Finds this process's name by matching its pid in the running-process list. It returns null
     * if the list is null or has no matching entry.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        String processName = context.getPackageName();
        // The default main process is named after the package. A null result from
        // getCurrentProcessName makes equals return false.
        return processName.equals(getCurrentProcessName(context));
    }


    /**
     * 调用启动一个app
     */
    public static void launchGame(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // If the package has no launch intent, the chained setFlags call throws and the catch
            // below shows a toast instead.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (null != intent) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(context, "该游戏无法启动，请检查！", Toast.LENGTH_LONG).show();
        }

    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager mPackageManager = context.getPackageManager();
        try {
            // Only whether the lookup succeeds matters. A NameNotFoundException means the package
            // is not installed.
            mPackageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

}
