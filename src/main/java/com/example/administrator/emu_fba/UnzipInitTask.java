/*
 * Copies the asset named Constants.getRomName() plus ".zip" to a local file and unzips it into
 * that file's directory. On success it deletes the archive and reports true through
 * activity.postUiUpdate; on failure it reports false and shows a toast.
 */
package com.example.administrator.emu_fba;

import com.example.administrator.emu_fba.utils.FileCopyUtils;
import com.example.administrator.emu_fba.utils.FileUtils;
import com.example.administrator.emu_fba.utils.MessageUtils;
import com.example.administrator.emu_fba.utils.ZipUtils;
import com.example.administrator.emu_fba.common.Constants;

import java.io.File;

class UnzipInitTask implements Runnable {
    final MainActivity activity;

    UnzipInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        String fileName = Constants.getRomName() + ".zip";
        String zipPath = FileUtils.getFilePath(fileName);
        FileCopyUtils.copyAssetToFile(activity.getApplicationContext(), fileName, zipPath);

        File zipFile = new File(zipPath);

        if (zipFile == null) {
            activity.postUiUpdate(false);
            return;
        }

        // The target directory is everything before the last '/', i.e. the zip's own folder; for
        // example, a path ending in /dir/x.zip unzips into /dir.
        boolean unZipResult = ZipUtils.unzip(zipPath, zipPath.substring(0, zipPath.lastIndexOf("/")));
        if (unZipResult) {
            // The archive is removed only after a successful unzip; a failed run leaves it on
            // disk.
            zipFile.delete();
            activity.postUiUpdate(true);
        }else{
            activity.postUiUpdate(false);
            // The toast says initialisation failed and asks the user to retry.
            MessageUtils.showToast(activity.getApplication(),"初始化失败，请重试！");
        }
    }
}
