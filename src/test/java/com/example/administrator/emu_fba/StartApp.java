/*
 * Launches MainActivity against a fresh ContentServer and waits until the list shows items and the
 * start button is enabled. It then prints the button text and one line per laid-out item before
 * drawing the window into a PNG.
 */
package com.example.administrator.emu_fba;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.fba.powerins.R;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: the app against the content server stand-in; prints the screen and saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestHost.startServer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView button = activity.findViewById(R.id.btn_start);
        // Any non-zero child count is enough here, unlike the tests' exact four.
        TestHost.waitFor(() -> activity.xrv.getChildCount() > 0 && button.isEnabled());
        // An extra second lets late bindings and label changes settle before anything is read.
        TestHost.idle(1000);
        System.out.println("[" + button.getText() + "]");
        for (int i = 0; i < activity.xrv.getChildCount(); i++) {
            View item = activity.xrv.getChildAt(i);
            TextView install = item.findViewById(R.id.tv_install);
            // Each item shows either the install label or the count, so whichever is visible is
            // printed.
            TextView label = install.getVisibility() == View.VISIBLE ? install : item.findViewById(R.id.tv_count);
            System.out.println(((TextView) item.findViewById(R.id.tv_name)).getText() + "  " + label.getText());
        }
        View window = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes Robolectric draw real pixels, so the decor view's laid-out
        // size gives a usable bitmap.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder doesn't exist.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
