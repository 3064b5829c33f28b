/*
 * Stand-in for the emulator engine's screen, which is not rebuilt here: it only shows the ROM it was
 * asked to play (the "romPath" extra).
 */
package com.papa91.arc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class EmuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView romView = new TextView(this);
        romView.setText(getIntent().getStringExtra("romPath"));
        setContentView(romView);
    }
}
