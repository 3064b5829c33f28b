package com.example.administrator.emu_fba.event;

import com.example.administrator.emu_fba.model.AppInfo;

/** A game's download or install state changed. */
public class AppStatusEvent {
    private final AppInfo appInfo;

    public AppStatusEvent(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
