/*
 * The home-page reply as Gson reads it: the list of games under data, which is null when the field
 * is absent.
 */
package com.example.administrator.emu_fba.model;

import java.util.List;

public class HomeInfo {
    private List<AppInfo> data;

    public List<AppInfo> getData() {
        return data;
    }
}
