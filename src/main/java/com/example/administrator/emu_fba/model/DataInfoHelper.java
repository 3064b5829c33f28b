/*
 * Reads and writes data_info, which has one row per recorded start time. save adds a row unless
 * that time is already stored, getAllApp returns every stored time as a DataInfo, and delete
 * removes the row for a given time.
 */
package com.example.administrator.emu_fba.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DataInfoHelper {
    private static final DataInfoHelper INSTANCE = new DataInfoHelper();

    public static DataInfoHelper getInstance() {
        return INSTANCE;
    }

    public List<DataInfo> getAllApp() {
        List<DataInfo> list = new ArrayList<>();
        Cursor cursor = Database.get().query("data_info", new String[]{"start_time"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new DataInfo(cursor.getLong(0)));
        }
        cursor.close();
        return list;
    }

    public void save(DataInfo dataInfo) {
        ContentValues values = new ContentValues();
        values.put("start_time", dataInfo.getStartTime());
        Database.get().insertWithOnConflict("data_info", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void delete(long startTime) {
        // The time is bound as text. Because the column has INTEGER affinity, SQLite converts the
        // text before comparing, so it still matches the stored number.
        Database.get().delete("data_info", "start_time = ?", new String[]{String.valueOf(startTime)});
    }
}
