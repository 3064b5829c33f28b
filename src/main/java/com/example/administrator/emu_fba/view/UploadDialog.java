/*
 * Shows an update prompt and, when the update button is pressed, downloads an APK with
 * FileDownloader from a URL joined to Constants.baseUrl, then hands the saved file to
 * AppInstaller.installApk. bind must run before a click, since the click reads the URLs it stores;
 * a click while url is empty does nothing. A failed download retries once from backupUrl when that
 * was non-empty at click time. A second failure, or no backup, re-enables the button and shows an
 * error message, while the close button only dismisses.
 */
package com.example.administrator.emu_fba.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.emu_fba.common.Constants;
import com.example.administrator.emu_fba.utils.AppInstaller;
import com.example.administrator.emu_fba.utils.FileUtils;
import com.example.administrator.emu_fba.utils.MessageUtils;
import com.fba.powerins.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

public class UploadDialog extends Dialog implements View.OnClickListener {
    public static final String APK_NAME = "update.apk";
    private String url;
    private String backupUrl;

    public UploadDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_update);
        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    /**
     * Every download goes to this one path, so a new download overwrites the previous file and
     * other code can find it without a task.
     */
    public static String getApkPath() {
        return FileUtils.getFilePath("apk/" + APK_NAME);
    }

    public void bind(String log, String url, int versionCode, String backupUrl) {
        ((TextView) findViewById(R.id.tv_log)).setText(log);
        this.url = url;
        this.backupUrl = backupUrl;
    }

    public void setCloseVisible(boolean visible) {
        findViewById(R.id.btn_close).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            dismiss();
        } else if (!TextUtils.isEmpty(url)) {
            // Disabled so a second tap can't start a parallel download to the same path; only the
            // final error branch enables it again, and a successful download leaves it off.
            v.setEnabled(false);
            // Whether a fallback exists is fixed here: with url "a.apk" and an empty backupUrl,
            // one failure ends the update.
            download(url, !TextUtils.isEmpty(backupUrl));
        }
    }

    private void download(String apkUrl, boolean backupLeft) {
        // setForceReDownload(true) makes the library fetch again even if a finished file already
        // sits at the path, so an old update.apk is replaced.
        FileDownloader.getImpl().create(FileUtils.joinUrl(Constants.baseUrl, apkUrl)).setPath(getApkPath())
                .setForceReDownload(true).setListener(new ApkDownloadListener(backupLeft)).start();
    }

    /**
     * Inner, not static, so it can call the dialog's download, getContext and findViewById and
     * read backupUrl when a callback arrives.
     */
    class ApkDownloadListener extends FileDownloadSampleListener {
        private final boolean backupLeft;

        ApkDownloadListener(boolean backupLeft) {
            this.backupLeft = backupLeft;
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            AppInstaller.installApk(getContext(), task.getPath());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            if (backupLeft) {
                // Passing false makes this the last attempt, so its own failure reaches the else
                // branch instead of looping.
                download(backupUrl, false);
            } else {
                findViewById(R.id.btn_update).setEnabled(true);
                MessageUtils.showError(getContext(), "更新失败，请重试！");
            }
        }
    }
}
