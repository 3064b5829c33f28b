package com.example.administrator.emu_fba.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.administrator.emu_fba.App;

import java.util.ArrayList;
import java.util.List;

public class DataInfoHelper extends SQLiteOpenHelper {
    private static DataInfoHelper instance;
    private final App app;

    private DataInfoHelper(App app) {
        super(app, "data_info.db", null, 1);
        this.app = app;
    }

    public static synchronized DataInfoHelper getInstance() {
        if (instance == null || instance.app != App.getInstance()) {
            instance = new DataInfoHelper(App.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE data_info (start_time INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<DataInfo> getAllApp() {
        List<DataInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("data_info", new String[]{"start_time"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new DataInfo(cursor.getLong(0)));
        }
        cursor.close();
        return list;
    }

    public void save(DataInfo dataInfo) {
        ContentValues values = new ContentValues();
        values.put("start_time", dataInfo.getStartTime());
        getWritableDatabase().insertWithOnConflict("data_info", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void delete(long startTime) {
        getWritableDatabase().delete("data_info", "start_time = ?", new String[]{String.valueOf(startTime)});
    }
}
