/*
 * Home screen with a four-column grid of games, loaded page by page from the server, and a start
 * button for the bundled game. When it is created it shows the last saved home JSON at once and
 * records this start in the database. It then either marks the bundled ROM ready or unpacks it on
 * a TaskExecutor thread, and in both cases it starts a second background task that has the
 * activity. Background work reaches the views through postUiUpdate. romReady is written only on
 * the UI thread, and it decides what a button click does.
 */
package com.example.administrator.emu_fba;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.request.FutureTarget;
import com.example.administrator.emu_fba.adapter.HomeGridAdapter;
import com.example.administrator.emu_fba.common.Constants;
import com.example.administrator.emu_fba.common.JsonUtils;
import com.example.administrator.emu_fba.common.PreferenceUtils;
import com.example.administrator.emu_fba.common.thread.TaskExecutor;
import com.example.administrator.emu_fba.model.AppInfo;
import com.example.administrator.emu_fba.model.DataInfo;
import com.example.administrator.emu_fba.model.DataInfoHelper;
import com.example.administrator.emu_fba.model.HomeInfo;
import com.example.administrator.emu_fba.net.ApiManager;
import com.example.administrator.emu_fba.net.HttpCallback;
import com.example.administrator.emu_fba.utils.AppStatusManager;
import com.example.administrator.emu_fba.utils.FileUtils;
import com.example.administrator.emu_fba.view.UploadDialog;
import com.fba.powerins.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class MainActivity extends Activity implements XRecyclerView.LoadingListener, View.OnClickListener {
    public static UploadDialog updateDialog;
    public DataInfoHelper dataInfoHelper;
    public XRecyclerView xrv;
    /**
     * The page asked for last. onRefresh sets it to 1 and onLoadMore raises it before each
     * request, and handleHomeInfo checks it when a reply arrives.
     */
    public int pageNumber = 1;
    public FutureTarget<File> imageRequest;
    private final List<AppInfo> apps = new ArrayList<>();
    private HomeGridAdapter adapter;
    private Button btnStart;
    private boolean romReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btnStart = findViewById(R.id.btn_start);
        btnStart.setOnClickListener(this);
        xrv = findViewById(R.id.xrv);
        xrv.setLayoutManager(new GridLayoutManager(this, 4));
        // RecyclerView 25's item animator needs support-compat 25, while Glide needs 28: no item animations
        xrv.setItemAnimator(null);
        adapter = new HomeGridAdapter(this, apps);
        xrv.setAdapter(adapter);
        xrv.setLoadingListener(this);
        // The adapter is an EventBus subscriber only while the activity lives, and onDestroy
        // unregisters it so the bus does not keep a reference to it.
        EventBus.getDefault().register(adapter);

        String homeJson = PreferenceUtils.getHomeJson(this);
        if (!TextUtils.isEmpty(homeJson)) {
            handleHomeInfo(JsonUtils.fromJson(homeJson, HomeInfo.class));
        }
        dataInfoHelper = DataInfoHelper.getInstance();
        // Adds one row per process start. start_time is the primary key and the insert ignores
        // conflicts, so an activity re-created in the same process adds no second row.
        dataInfoHelper.save(new DataInfo(App.getInstance().getAppStartTime()));
        if (FileUtils.romExists(Constants.getRomName())) {
            postUiUpdate(true);
        } else {
            TaskExecutor.getInstance().execute(new UnzipInitTask(this));
        }
        TaskExecutor.getInstance().execute(new UrlDecodeTask(this));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(adapter);
        super.onDestroy();
    }

    /** Page 1 replaces the list, a later page is added to it; an empty page means there are no more. */
    public void handleHomeInfo(HomeInfo homeInfo) {
        // A null HomeInfo, for example when the JSON text is "null", or a null data list is
        // handled like an empty page.
        List<AppInfo> page = homeInfo == null ? null : homeInfo.getData();
        if (pageNumber == 1) {
            // The list is cleared before the empty check, so a first page with no games leaves the
            // grid empty.
            apps.clear();
        }
        if (page == null || page.isEmpty()) {
            xrv.setNoMore(true);
        } else {
            apps.addAll(AppStatusManager.refreshAppList(page));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        // Each request gets its own callback, and replies arrive on the main thread through
        // RetrofitClient's callback executor.
        ApiManager.getInstance(this).home(new HomeCallback(this), pageNumber);
    }

    @Override
    public void onLoadMore() {
        pageNumber++;
        ApiManager.getInstance(this).home(new HomeCallback(this), pageNumber);
    }

    /** From any thread: the start button plays the bundled game when it is unpacked, else unpacks it again. */
    public void postUiUpdate(boolean unpacked) {
        // runOnUiThread runs the task at once when the caller is already on the UI thread, and
        // posts it otherwise.
        runOnUiThread(new UiUpdateTask(unpacked));
    }

    class UiUpdateTask implements Runnable {
        private final boolean unpacked;

        UiUpdateTask(boolean unpacked) {
            this.unpacked = unpacked;
        }

        @Override
        public void run() {
            // onClick reads this on the same thread, so the click always sees the last posted
            // state.
            romReady = unpacked;
            btnStart.setText(unpacked ? "开始游戏" : "重新初始化");
            btnStart.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (romReady) {
            FileUtils.openRom(this, FileUtils.getRomPath(Constants.getRomName()));
        } else {
            // Taps are ignored from here until a UiUpdateTask enables the button again.
            btnStart.setEnabled(false);
            btnStart.setText("初始化中…");
            TaskExecutor.getInstance().execute(new UnzipInitTask(this));
        }
    }

    public void clearSavedApk() {
        new File(UploadDialog.getApkPath()).delete();
    }

    /**
     * A successful reply deletes the data_info row for this start time. A failed reply leaves the
     * row in place.
     */
    public static class AppDeleteCallback extends HttpCallback<ResponseBody> {
        private final long startTime;

        public AppDeleteCallback(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public void onSuccess(ResponseBody obj) {
            DataInfoHelper.getInstance().delete(startTime);
        }

        @Override
        public void onFailure(String errorMsg) {
        }
    }
}
