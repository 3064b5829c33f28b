/*
 * EventBus message that carries the AppInfo whose download state changed. It is the same object
 * the sender keeps updating.
 */
package com.example.administrator.emu_fba.event;

import com.example.administrator.emu_fba.model.AppInfo;

public class AppStatusEvent {
    private final AppInfo appInfo;

    public AppStatusEvent(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
