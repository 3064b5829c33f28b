package com.example.administrator.emu_fba.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.administrator.emu_fba.App;
import com.example.administrator.emu_fba.common.JsonUtils;

public class AppInfoDaoHelper extends SQLiteOpenHelper {
    private static AppInfoDaoHelper instance;
    private final App app;

    private AppInfoDaoHelper(App app) {
        super(app, "app_info.db", null, 1);
        this.app = app;
    }

    public static synchronized AppInfoDaoHelper getInstance() {
        if (instance == null || instance.app != App.getInstance()) {
            instance = new AppInfoDaoHelper(App.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE app_info (downfile TEXT PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveApp(AppInfo appInfo) {
        ContentValues values = new ContentValues();
        values.put("downfile", appInfo.getDownfile());
        values.put("json", JsonUtils.toJson(appInfo));
        getWritableDatabase().insertWithOnConflict("app_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public AppInfo getApp(AppInfo appInfo) {
        Cursor cursor = getReadableDatabase().query("app_info", new String[]{"json"}, "downfile = ?",
                new String[]{appInfo.getDownfile()}, null, null, null);
        try {
            return cursor.moveToFirst() ? JsonUtils.fromJson(cursor.getString(0), AppInfo.class) : null;
        } finally {
            cursor.close();
        }
    }
}
