/*
 * Uses the activity of the UrlDecodeTask it is given. Unless that activity is finishing, it
 * refreshes the grid, asks the server about an app update, and queues a start-time sync on the
 * thread pool.
 */
package com.example.administrator.emu_fba;

import com.example.administrator.emu_fba.common.thread.TaskExecutor;
import com.example.administrator.emu_fba.net.ApiManager;

class UrlDecodeFinishTask implements Runnable {
    final UrlDecodeTask task;

    UrlDecodeFinishTask(UrlDecodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        MainActivity activity = task.activity;
        if (activity.isFinishing()) {
            return;
        }
        activity.xrv.refresh();
        ApiManager.getInstance(activity).checkUpdate(new UpdateCallback(activity));
        TaskExecutor.getInstance().execute(new AppStartTimeSyncTask(activity));
    }
}
