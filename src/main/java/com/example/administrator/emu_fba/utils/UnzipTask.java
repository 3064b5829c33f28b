/*
 * Background job that extracts a downloaded zip into its own folder. On success it deletes the
 * zip, sets status 5, posts the change and saves the record. On failure it only shows a message,
 * so the status stays as installOrUnzip left it.
 */
package com.example.administrator.emu_fba.utils;

import android.content.Context;

import com.example.administrator.emu_fba.event.AppStatusEvent;
import com.example.administrator.emu_fba.model.AppInfo;
import com.example.administrator.emu_fba.model.AppInfoDaoHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

final class UnzipTask implements Runnable {
    final String zipPath;
    final File zipFile;
    final AppInfo appInfo;
    final Context context;

    UnzipTask(String zipPath, File zipFile, AppInfo appInfo, Context context) {
        this.zipPath = zipPath;
        this.zipFile = zipFile;
        this.appInfo = appInfo;
        this.context = context;
    }

    @Override
    public void run() {
        // The target is everything before the last slash, so /a/fba/game.zip extracts into /a/fba.
        String unZipPath = zipPath.substring(0, zipPath.lastIndexOf("/"));
        if (ZipUtils.unzip(zipPath, unZipPath)) {
            zipFile.delete();
            appInfo.setAppStatus(5);
            EventBus.getDefault().post(new AppStatusEvent(appInfo));
            AppInfoDaoHelper.getInstance().saveApp(appInfo);
        } else {
            MessageUtils.showMessage(context, "解压失败，请检查！");
        }
    }
}
