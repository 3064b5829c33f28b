/*
 * Derives each game's display status from what is on disk, what is installed and what the
 * FileDownloader reports, then acts on a tap according to that status. refreshAppStatus fills in
 * the save and rom paths and picks an int status code. handleItemClick reads those paths and that
 * code to start or pause a download, install or unzip, or launch. updateProgressView renders the
 * same codes on a ProgressPieView. Code 8 marks a zip being extracted.
 */
package com.example.administrator.emu_fba.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.example.administrator.emu_fba.App;
import com.example.administrator.emu_fba.common.DownloadManager;
import com.example.administrator.emu_fba.common.EmulatorConfig;
import com.example.administrator.emu_fba.model.AppInfo;
import com.example.administrator.emu_fba.model.AppInfoDaoHelper;
import com.example.administrator.emu_fba.view.ProgressPieView;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.List;

public class AppStatusManager {


    /**
     * 传入列表
     */
    public static List<AppInfo> refreshAppList(List<AppInfo> appsList) {
        // A null list is returned as null. Otherwise each entry is updated in place and the same
        // list is returned.
        if (appsList != null) {
            AppInfoDaoHelper appInfoDaoHelper = AppInfoDaoHelper.getInstance();
            for (int i = 0; i < appsList.size(); i++) {
                AppInfo app = appsList.get(i);
                refreshAppStatus(app, appInfoDaoHelper);
            }
        }
        return appsList;
    }

    /**
     * 传入单个展示的游戏
     */
    public static AppInfo refreshAppStatus(AppInfo app, AppInfoDaoHelper appInfoDaoHelper) {
        // Entries without a download url or a source url are returned untouched and keep whatever
        // status they already had.
        if (!TextUtils.isEmpty(app.getDownfile())) {
            String sourceurl = app.getSourceurl();
            if (!TextUtils.isEmpty(sourceurl)) {
                if (app.isIs_Emu()) {
                    // Emulator games are saved as a zip named from the source url. The rom path
                    // set here is what launchRom later opens.
                    app.setSavePath(FileUtils.buildPath("OEM_fba_game/fba", FileUtils.toFileName(app.getSourceurl()) + ".zip"));
                    app.setRomPath(FileUtils.getRomPath(sourceurl));
                } else {
                    // Other apps are saved as an apk named after the app name. Their source url
                    // doubles as the package name checked below.
                    app.setSavePath(FileUtils.buildPath("OEM_fba_game/fba" + File.separator + "apk", FileUtils.toFileName(app.getName()) + ".apk"));
                }
                // An existing rom or installed package takes priority over any download state.
                // Only the apk case writes status 5 to the database here.
                if (app.isIs_Emu() && FileUtils.romExists(sourceurl)) {
                    app.setAppStatus(5);
                } else if (!app.isIs_Emu() && AppInstaller.isPackageInstalled(App.getAppContext(), app.getSourceurl())) {
                    app.setAppStatus(5);
                    if (appInfoDaoHelper != null) {
                        appInfoDaoHelper.saveApp(app);
                    }
                } else {
                    // Without a connected download service no status can be read, so the entry
                    // falls back to 1.
                    if (FileDownloader.getImpl().isServiceConnected()) {
                        // 下载器状态转换为应用状态
                        switch (FileDownloader.getImpl().getStatus(app.getDownfile(), app.getSavePath())) {
                            // Both completed states map to 4, so a finished zip or apk waits for
                            // install or unzip on the next tap.
                            case FileDownloadStatus.completed:
                            case FileDownloadStatus.blockComplete:
                                app.setAppStatus(4);
                                break;
                            case FileDownloadStatus.paused:
                                app.setAppStatus(2);
                                break;
                            case FileDownloadStatus.error:
                                app.setAppStatus(9);
                                break;
                            case FileDownloadStatus.INVALID_STATUS:
                                app.setAppStatus(1);
                                break;
                            // All queued and connecting states collapse into the waiting code 6.
                            // Only reported progress counts as downloading.
                            case FileDownloadStatus.pending:
                            case FileDownloadStatus.connected:
                            case FileDownloadStatus.retry:
                            case FileDownloadStatus.started:
                            case FileDownloadStatus.toLaunchPool:
                            case FileDownloadStatus.toFileDownloadService:
                                app.setAppStatus(6);
                                break;
                            case FileDownloadStatus.progress:
                                app.setAppStatus(3);
                                break;
                            default:
                                app.setAppStatus(1);
                                break;
                        }
                    } else {
                        app.setAppStatus(1);
                    }
                    // 给数据库的进度重新赋值
                    if (appInfoDaoHelper != null) {
                        // Progress comes from the stored record rather than from the downloader,
                        // so paused or failed items keep their last saved percentage.
                        AppInfo appInfo = appInfoDaoHelper.getApp(app);
                        if (appInfo != null) {
                            app.setProgress(appInfo.getProgress());
                        }
                    }
                }
            }
        }
        return app;
    }

    /**
     * Dispatches on the status set by refreshAppStatus. Code 8, and any code not listed below,
     * does nothing on a tap.
     */
    public static void handleItemClick(AppInfo appInfo, Context context) {
        int appStatus = appInfo.getAppStatus();
        DebugLog.debug("disposeOnClick=" + appStatus);
        // 1 未下载, 7 更新, 2 继续, 9 失败
        if (1 == appStatus || 7 == appStatus || 2 == appStatus || 9 == appStatus) {

            String appName = appInfo.getName();
            if (!TextUtils.isEmpty(appName)) {
                MessageUtils.showMessage(context, "准备下载：" + appName);
            }
            // 添加下载任务
            DownloadManager.start(appInfo.getDownfile(), appInfo.getSavePath(), appInfo);
            // 3 下载中, 6 等待
        } else if (3 == appStatus || 6 == appStatus) {
            String appName = appInfo.getName();
            if (!TextUtils.isEmpty(appName)) {
                MessageUtils.showMessage(context, "暂停下载：" + appName);
            }
            // Pausing uses the stored download id rather than the url and save path used to start.
            DownloadManager.pause(appInfo.getDownloadId());
            // 4 已下载
        } else if (4 == appStatus) {
            // The package is checked again here, so an apk that is already installed is launched
            // instead of installed again. Status 5 is set in memory only.
            if (!appInfo.isIs_Emu() && AppInstaller.isPackageInstalled(App.getAppContext(), appInfo.getSourceurl())) {
                appInfo.setAppStatus(5);
                AppInstaller.launchGame(context, appInfo.getSourceurl());
            } else {
                // 安装提示
                AppInstaller.installOrUnzip(context, appInfo.getSavePath(), appInfo);
            }
            // 5 启动
        } else if (5 == appStatus) {
            if (appInfo.isIs_Emu()) {
                launchRom(appInfo, context);
            } else {
                AppInstaller.launchGame(context, appInfo.getSourceurl());
            }

        }
    }

    /**
     * When the emulator config requires the game box and it is missing, the tap starts the box
     * download instead of opening the rom.
     */
    private static void launchRom(AppInfo appInfo, Context context) {
        if (EmulatorConfig.isGameBoxRequired() && !FileUtils.isGameBoxInstalled()) {
            installGameBox(context);
        } else {
            if (TextUtils.isEmpty(appInfo.getRomPath())) {
                MessageUtils.showError(context, "文件出错或者丢失,无法启动.");
            } else {
                // An Activity context goes to the Activity overload of openRom, and any other
                // context to the Context overload.
                if (context instanceof Activity) {
                    FileUtils.openRom((Activity) context, appInfo.getRomPath());
                } else {
                    FileUtils.openRom(context, appInfo.getRomPath());
                }
            }
        }
    }

    /**
     * Builds a temporary AppInfo for the game box so the normal DownloadManager path can fetch it.
     * The wait message appears only when the file is not already there, but start is called either
     * way.
     */
    public static void installGameBox(Context context) {
        // 游戏盒子
        AppInfo appInfo = new AppInfo();
        appInfo.setSourceurl(EmulatorConfig.gameBoxPackage);
        appInfo.setSavePath(FileUtils.buildPath("OEM_fba_game/fba" + File.separator + "apk", "街机游戏盒子.apk"));
        appInfo.setDownfile(EmulatorConfig.gameBoxUrl);
        // 检测一下是否存在
        if (!DownloadManager.exists(appInfo.getSavePath(), appInfo.getDownfile())) {
            MessageUtils.showMessage(context, "游戏盒子准备中，请稍候！");
        }
        DownloadManager.start(appInfo.getDownfile(), appInfo.getSavePath(), appInfo);
    }

    /**
     * Computes per-mille with integer division and then divides by 10, giving one decimal place
     * truncated rather than rounded. For example, 500 of 2000 bytes gives 250, so 25.0, and 1 of 3
     * bytes gives 333, so 33.3. An unknown total of -1, or zero bytes read, returns 0.
     */
    public static float calcPercent(long totalSize, long soFarBytes) {
        float percent = 0f;
        if (totalSize != -1 && soFarBytes != 0) {
            int permille = (int) (soFarBytes * 1000 / totalSize);
            percent = permille * 1f / 10;
        }
        return percent;
    }

    /**
     * Maps a status code to the pie's visibility, label and fill. The fill is the percent cut to
     * an int, so 33.3 fills 33 while the label still reads 33.3%.
     */
    public static void updateProgressView(int appStatus, float percent, ProgressPieView piePiece) {

        int progress = (int) percent;
        String downText = String.valueOf(percent) + "%";

        DebugLog.debug("testtemp level=" + appStatus + " pro" + percent);

        if (1 == appStatus) {
            piePiece.setProgress(progress);
            piePiece.setVisibility(View.GONE);
        } else if (6 == appStatus) {
            piePiece.setProgress(progress);
            piePiece.setText("等待..");
            piePiece.setVisibility(View.VISIBLE);
            // 3--下载中
        } else if (3 == appStatus) {
            piePiece.setVisibility(View.VISIBLE);
            piePiece.setText(downText);
            piePiece.setProgress(progress);
            // 2--继续下载
        } else if (2 == appStatus) {
            piePiece.setVisibility(View.VISIBLE);
            piePiece.setProgress(progress);
            piePiece.setText("继续");
            // 9--失败
        } else if (9 == appStatus) {
            piePiece.setVisibility(View.VISIBLE);
            piePiece.setProgress(progress);
            piePiece.setText("失败");
            // 已下载
        } else if (4 == appStatus) {
            piePiece.setVisibility(View.GONE);
            piePiece.setProgress(progress);
            // The downloaded state always ends with a full pie, whatever percent was passed.
            piePiece.setProgress(100);
            // 7--更新
        } else if (7 == appStatus) {
            piePiece.setVisibility(View.GONE);
            piePiece.setProgress(progress);
            piePiece.setText("更新");
            // 5--启动
        } else if (5 == appStatus) {
            piePiece.setVisibility(View.GONE);
            piePiece.setText("启动");
        } else if (8 == appStatus) {
            piePiece.setText("解压中");
            piePiece.setVisibility(View.GONE);
        } else {
            piePiece.setVisibility(View.GONE);
            piePiece.setProgress(progress);
        }
    }

}
