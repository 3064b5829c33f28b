/*
 * Starts and pauses game downloads through FileDownloader and mirrors their state into the AppInfo
 * each download was started for. On every callback it writes the status, download id and
 * percentage onto that AppInfo, saves it in app_info and posts an AppStatusEvent, so the database
 * and subscribers see the same state. When a download completes, the file goes to AppInstaller.
 * Relative URLs are resolved against Constants.baseUrl when each call is made.
 */
package com.example.administrator.emu_fba.common;

import com.example.administrator.emu_fba.App;
import com.example.administrator.emu_fba.event.AppStatusEvent;
import com.example.administrator.emu_fba.model.AppInfo;
import com.example.administrator.emu_fba.model.AppInfoDaoHelper;
import com.example.administrator.emu_fba.utils.AppInstaller;
import com.example.administrator.emu_fba.utils.AppStatusManager;
import com.example.administrator.emu_fba.utils.FileUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import org.greenrobot.eventbus.EventBus;

public class DownloadManager {

    public static void start(String url, String path, AppInfo appInfo) {
        // The URL is joined with the current baseUrl here. exists joins it the same way so that it
        // finds the same task.
        FileDownloader.getImpl().create(FileUtils.joinUrl(Constants.baseUrl, url)).setPath(path)
                .setListener(new AppDownloadListener(appInfo)).start();
    }

    public static void pause(int downloadId) {
        FileDownloader.getImpl().pause(downloadId);
    }

    public static boolean exists(String path, String url) {
        // The download is looked up by its URL and save path together. Any status other than
        // INVALID_STATUS means FileDownloader knows this download.
        return FileDownloader.getImpl().getStatus(FileUtils.joinUrl(Constants.baseUrl, url), path) != FileDownloadStatus.INVALID_STATUS;
    }

    static class AppDownloadListener extends FileDownloadSampleListener {
        private final AppInfo appInfo;

        AppDownloadListener(AppInfo appInfo) {
            this.appInfo = appInfo;
        }

        /**
         * Changes the shared AppInfo in place, and the event carries that same object.
         */
        private void update(BaseDownloadTask task, int status, float progress) {
            appInfo.setAppStatus(status);
            appInfo.setDownloadId(task.getId());
            appInfo.setProgress(progress);
            AppInfoDaoHelper.getInstance().saveApp(appInfo);
            EventBus.getDefault().post(new AppStatusEvent(appInfo));
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task, 6, AppStatusManager.calcPercent(totalBytes, soFarBytes));
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task, 3, AppStatusManager.calcPercent(totalBytes, soFarBytes));
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task, 2, AppStatusManager.calcPercent(totalBytes, soFarBytes));
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // The error callback gets no byte counts, so the last saved percentage is kept.
            update(task, 9, appInfo.getProgress());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Status 4 and 100 are saved and posted before installOrUnzip runs.
            update(task, 4, 100);
            AppInstaller.installOrUnzip(App.getAppContext(), task.getPath(), appInfo);
        }
    }
}
