/*
 * Runnable that reports, through ApiManager.reportLog, each stored app record whose start time
 * differs from the current application start time, passing a MainActivity.AppDeleteCallback built
 * from that record's time.
 */
package com.example.administrator.emu_fba;

import com.example.administrator.emu_fba.model.DataInfo;
import com.example.administrator.emu_fba.net.ApiManager;

import java.util.List;

class AppStartTimeSyncTask implements Runnable {
    final MainActivity activity;

    AppStartTimeSyncTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<DataInfo> apps = activity.dataInfoHelper.getAllApp();
        // A null or empty list skips the loop, so nothing is reported.
        if (apps != null && apps.size() > 0) {
            for (DataInfo dataInfo : apps) {
                // Records stamped with this launch's start time are skipped; only records from
                // other launches are reported.
                if(dataInfo.getStartTime() != App.getInstance().getAppStartTime()) {
                    ApiManager.getInstance(App.getAppContext()).reportLog(new MainActivity.AppDeleteCallback(dataInfo.getStartTime()),dataInfo);
                }
            }
        }
    }
}
