/*
 * Opens emu_fba.db at version 1 and creates both tables the first time it is opened. Other classes
 * reach it only through get.
 */
package com.example.administrator.emu_fba.model;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.administrator.emu_fba.App;

/** The app's database: the state of each downloaded game and the record of each start. */
class Database extends SQLiteOpenHelper {
    private static Database instance;
    private final App app;

    private Database(App app) {
        super(app, "emu_fba.db", null, 1);
        this.app = app;
    }

    static synchronized SQLiteDatabase get() {
        // A new helper is built whenever App's instance is not the one the current helper was made
        // with. Otherwise the one helper is reused.
        if (instance == null || instance.app != App.getInstance()) {
            instance = new Database(App.getInstance());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each primary key allows one row per downfile and one row per start time.
        db.execSQL("CREATE TABLE app_info (downfile TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE data_info (start_time INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
