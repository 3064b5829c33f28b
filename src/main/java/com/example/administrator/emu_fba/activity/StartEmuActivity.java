/*
 * Trampoline activity that reads romPath from its launching intent and starts EmuActivity in a new
 * task. It passes romPath plus a hand-built JSON string naming the target activity and path, sets
 * result code 1001 and finishes at once.
 */
package com.example.administrator.emu_fba.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.administrator.emu_fba.utils.DebugLog;
import com.papa91.arc.EmuActivity;

public class StartEmuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log("onSaveInstanceState =" + savedInstanceState);
        try {
            String romPath = getIntent().getStringExtra("romPath");
            Intent intent = new Intent(StartEmuActivity.this, EmuActivity.class);
            intent.putExtra("romPath", romPath);
            // The JSON is assembled by string concatenation with romPath placed inside the quoted
            // romPath value.
            intent.putExtra("jsonData", "{\"activityName\":\"com.papa91.arc.EmuActivity\",\"romPath\":\"" + romPath + "\",\"pa_package_name\":\"com.join.android.app.mgsim.wufun\"}");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The result code is set before finish, so a caller that used startActivityForResult
            // receives 1001.
            setResult(1001);
            startActivity(intent);
            DebugLog.log("onSaveInstanceState startActivity");
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only logs the call before the default state saving.
        DebugLog.log("onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
