/*
 * Stores each AppInfo as a JSON row in app_info, keyed by downfile. saveApp inserts or replaces
 * that row. getApp looks up the downfile of the AppInfo passed in and returns a new object parsed
 * from the stored JSON, or null when there is no row.
 */
package com.example.administrator.emu_fba.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.administrator.emu_fba.common.JsonUtils;

public class AppInfoDaoHelper {
    private static final AppInfoDaoHelper INSTANCE = new AppInfoDaoHelper();

    public static AppInfoDaoHelper getInstance() {
        return INSTANCE;
    }

    public void saveApp(AppInfo appInfo) {
        ContentValues values = new ContentValues();
        values.put("downfile", appInfo.getDownfile());
        values.put("json", JsonUtils.toJson(appInfo));
        Database.get().insertWithOnConflict("app_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public AppInfo getApp(AppInfo appInfo) {
        Cursor cursor = Database.get().query("app_info", new String[]{"json"}, "downfile = ?",
                new String[]{appInfo.getDownfile()}, null, null, null);
        try {
            return cursor.moveToFirst() ? JsonUtils.fromJson(cursor.getString(0), AppInfo.class) : null;
        } finally {
            cursor.close();
        }
    }
}
