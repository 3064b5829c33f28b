/*
 * Drives MainActivity end to end under Robolectric against a local ContentServer started afresh in
 * setUp, which also points Constants.baseUrl at it. Network and download work runs off the main
 * thread, so TestHost.waitFor and idle keep running the main looper until a condition holds. Cases
 * cover paging and refresh, starting from saved data with the server down, unpacking and playing
 * the bundled game, game and APK downloads, the update dialog and start-time reporting. Started
 * activities are read through nextStarted, which takes them one at a time in launch order.
 */
package com.example.administrator.emu_fba;

import static com.example.administrator.emu_fba.TestHost.idle;
import static com.example.administrator.emu_fba.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.emu_fba.activity.StartEmuActivity;
import com.example.administrator.emu_fba.common.Constants;
import com.example.administrator.emu_fba.common.EmulatorConfig;
import com.example.administrator.emu_fba.common.JsonUtils;
import com.example.administrator.emu_fba.model.AppInfo;
import com.example.administrator.emu_fba.model.DataInfo;
import com.example.administrator.emu_fba.model.DataInfoHelper;
import com.example.administrator.emu_fba.utils.AppStatusManager;
import com.example.administrator.emu_fba.utils.FileUtils;
import com.example.administrator.emu_fba.view.ProgressPieView;
import com.example.administrator.emu_fba.view.UploadDialog;
import com.fba.powerins.R;
import com.liulishuo.filedownloader.FileDownloader;
import com.papa91.arc.EmuActivity;

import contentserver.ContentServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ContentServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        // The static field outlives a test, so without this a dialog from an earlier test would
        // satisfy the update waits.
        MainActivity.updateDialog = null;
    }

    @After
    public void tearDown() {
        server.stop();
        // Unbinding lets the next test's startServer bind a fresh download service.
        FileDownloader.getImpl().unBindService();
    }

    private void launch() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Ready means four items laid out, one server page of PAGE_SIZE 4, and the start button
        // enabled.
        waitFor(() -> activity.xrv.getChildCount() == 4 && start().isEnabled());
    }

    private void scrollToEnd() throws Exception {
        activity.xrv.scrollToPosition(activity.xrv.getAdapter().getItemCount() - 1);
        // Lets layout run so the last visible position reflects the jump before the scroll state
        // is reported.
        idle(100);
        // Reporting idle is what makes the list check whether its last item shows and ask for the
        // next page.
        activity.xrv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private TextView start() {
        return activity.findViewById(R.id.btn_start);
    }

    private Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent; getNextStartedActivity removes
        // what it returns, so each call yields the next started activity.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private View item(int position) {
        // Only positions currently bound have a holder; any other position makes this throw a
        // NullPointerException.
        return activity.xrv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String label(int position) {
        return ((TextView) item(position).findViewById(R.id.tv_install)).getText().toString();
    }

    @Test
    public void gridLoadsPagesUntilEmptyAndRefreshReplaces() throws Exception {
        launch();
        scrollToEnd();
        // Page one gave four items and page two adds two, so six in all, and the third request
        // comes back empty.
        waitFor(() -> activity.xrv.getAdapter().getItemCount() == 6);
        scrollToEnd();
        // Gives the empty third page time to arrive, so the next scroll asks for nothing and
        // pageNumber stays at 3.
        idle(500);
        scrollToEnd();
        assertEquals(3, activity.pageNumber);
        // A refresh replaces the list with page one, back to four items rather than ten.
        activity.xrv.refresh();
        waitFor(() -> activity.xrv.getAdapter().getItemCount() == 4);
    }

    @Test
    public void serverDownAtNextStartKeepsSavedPageAndStartRecords() throws Exception {
        launch();
        server.stop();
        // An earlier start record, saved while the server is down so its report can't go through.
        DataInfoHelper.getInstance().save(new DataInfo(1000));
        activity = Robolectric.setupActivity(MainActivity.class);
        // Checked right after setup, before any idling, so the four items come from the saved page
        // and not from the network.
        assertEquals(4, activity.xrv.getAdapter().getItemCount());
        idle(1000);
        assertEquals(4, activity.xrv.getAdapter().getItemCount());
        // The old record and this run's own record both remain, since neither could be reported.
        assertEquals(2, DataInfoHelper.getInstance().getAllApp().size());
    }

    @Test
    public void bundledGameUnpacksOnceAndPlays() throws Exception {
        launch();
        assertTrue(FileUtils.romExists(Constants.getRomName()));
        // The rom is present and its zip gone, so unpacking completed and removed the archive.
        assertFalse(new File(FileUtils.getFilePath(Constants.getRomName() + ".zip")).exists());
        start().performClick();
        Intent intent = nextStarted();
        assertEquals(StartEmuActivity.class.getName(), intent.getComponent().getClassName());
        // create() alone is enough for StartEmuActivity to launch the emulator screen and finish
        // itself.
        StartEmuActivity startEmu = Robolectric.buildActivity(StartEmuActivity.class, intent).create().get();
        Intent emu = nextStarted();
        assertEquals(EmuActivity.class.getName(), emu.getComponent().getClassName());
        assertEquals(FileUtils.getRomPath(Constants.getRomName()), emu.getStringExtra("romPath"));
        assertTrue(emu.getStringExtra("jsonData").contains(emu.getStringExtra("romPath")));
        assertTrue(startEmu.isFinishing());
        // A fresh activity with the rom already present shows the play label straight away.
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("开始游戏", start().getText().toString());
    }

    @Test
    public void brokenBundledPackageToastsAndClickRetries() throws Exception {
        File gameDir = new File(FileUtils.getFilePath(""));
        gameDir.getParentFile().mkdirs();
        // A plain file where the game folder belongs makes unpacking fail at launch.
        assertTrue(gameDir.createNewFile());
        activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> start().isEnabled());
        assertEquals("初始化失败，请重试！", ShadowToast.getTextOfLatestToast());
        // With the blocking file gone, the retry click can unpack and reach the play label.
        gameDir.delete();
        start().performClick();
        waitFor(() -> "开始游戏".equals(start().getText().toString()));
        assertTrue(FileUtils.romExists(Constants.getRomName()));
    }

    @Test
    public void emulatorGameDownloadsUnpacksAndStartsAndKeepsItsState() throws Exception {
        launch();
        // First click starts the download; the label turns to "打开" only after download and
        // unpacking both finish.
        item(0).performClick();
        waitFor(() -> "打开".equals(label(0)));
        assertEquals("准备下载：合金弹头", ShadowToast.getTextOfLatestToast());
        item(0).performClick();
        assertEquals(FileUtils.getRomPath("mslug"), nextStarted().getStringExtra("romPath"));
        // A new activity must show the finished state again, so it comes from saved data and not
        // from this activity's memory.
        activity = Robolectric.setupActivity(MainActivity.class);
        idle(100);
        assertEquals("打开", label(0));
    }

    @Test
    public void apkGameGoesToInstallerAndFailedDownloadShowsIt() throws Exception {
        launch();
        item(2).performClick();
        // Item 2 is an APK game, so a finished download opens the installer with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        waitFor(() -> "点击安装".equals(label(2)));
        // With the server gone, item 1's download fails and its pie shows the failure label from
        // status 9.
        server.stop();
        item(1).performClick();
        waitFor(() -> "失败".equals(((ProgressPieView) item(1).findViewById(R.id.ppv_grid)).getText()));
    }

    @Test
    public void newerVersionOffersUpdateThatInstalls() throws Exception {
        launch();
        // With the app's own version code the server reports a newer version but not a forced one,
        // so the dialog keeps its close button.
        waitFor(() -> MainActivity.updateDialog != null && MainActivity.updateDialog.isShowing());
        UploadDialog dialog = MainActivity.updateDialog;
        assertEquals("更新内容: 新增游戏，修复下载问题", ((TextView) dialog.findViewById(R.id.tv_log)).getText().toString());
        assertTrue(dialog.findViewById(R.id.btn_close).isShown());
        dialog.findViewById(R.id.btn_update).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer receives the file UploadDialog saved, not a URL.
        assertEquals(UploadDialog.getApkPath(), install.getData().getPath());
    }

    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        // Version 0 is below update.json's min_versioncode, so the server sets is_force.
        setVersionCode(0);
        launch();
        waitFor(() -> MainActivity.updateDialog != null && MainActivity.updateDialog.isShowing());
        assertFalse(MainActivity.updateDialog.findViewById(R.id.btn_close).isShown());
        assertFalse(shadowOf(MainActivity.updateDialog).isCancelable());
    }

    @Test
    public void noNewerVersionDeletesSavedApk() throws Exception {
        // Version 2 is not below update.json's versioncode, so no update is offered and the
        // leftover APK must be removed.
        setVersionCode(2);
        File apk = new File(UploadDialog.getApkPath());
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        launch();
        waitFor(() -> !apk.exists());
        assertEquals(null, MainActivity.updateDialog);
    }

    private void setVersionCode(int versionCode) {
        // Changes the version code PackageManager reports for this app; it must run before launch,
        // when the update check reads it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = versionCode;
    }

    @Test
    public void earlierStartsAreReportedAndDeletedKeepingThisOne() throws Exception {
        // Two earlier starts are pending; after launch each is sent as a startTime value and
        // deleted.
        DataInfoHelper.getInstance().save(new DataInfo(1000));
        DataInfoHelper.getInstance().save(new DataInfo(2000));
        launch();
        waitFor(() -> DataInfoHelper.getInstance().getAllApp().size() == 1);
        assertTrue(server.logs.contains("1000") && server.logs.contains("2000"));
        // Only the current run's record is kept, matched by the app's start time.
        assertEquals(App.getInstance().getAppStartTime(), DataInfoHelper.getInstance().getAllApp().get(0).getStartTime());
    }

    @Test
    public void unreachablePromotionFileKeepsBaseUrlAndGoesOn() throws Exception {
        launch();
        // The update dialog appearing shows startup got past that step, and baseUrl still points
        // at the local server.
        waitFor(() -> MainActivity.updateDialog != null);
        assertEquals(server.url(), Constants.baseUrl);
    }

    @Test
    public void clickPausesADownloadAndFetchesARequiredGameBoxFirst() throws Exception {
        // Status 3 is the one that shows a percent, so a click on it pauses the download.
        AppInfo game = JsonUtils.fromJson("{name:'拳皇98',is_Emu:true,appStatus:3,romPath:'/r.zip'}", AppInfo.class);
        AppStatusManager.handleItemClick(game, App.getAppContext());
        idle(10);
        assertEquals("暂停下载：拳皇98", ShadowToast.getTextOfLatestToast());
        // Status 5 is the startable one; with gameBoxRequired set, the click first fetches the
        // game box APK and opens its installer.
        game.setAppStatus(5);
        EmulatorConfig.gameBoxRequired = true;
        AppStatusManager.handleItemClick(game, App.getAppContext());
        // Reset straight after the call so the static flag doesn't carry into later tests.
        EmulatorConfig.gameBoxRequired = false;
        idle(10);
        assertEquals("游戏盒子准备中，请稍候！", ShadowToast.getTextOfLatestToast());
        assertTrue(nextStarted().getData().getPath().endsWith("街机游戏盒子.apk"));
    }
}
