/*
 * Path and file helpers for the game folder on external storage, plus starting the emulator screen
 * with a ROM path. Every path is built under the external storage directory. For example,
 * getRomPath("kof97") gives <external>/OEM_fba_game/fba/roms/kof97.zip.
 */
package com.example.administrator.emu_fba.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.example.administrator.emu_fba.App;
import com.example.administrator.emu_fba.activity.StartEmuActivity;
import com.example.administrator.emu_fba.common.EmulatorConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

public class FileUtils {
    /** The game folder under external storage: game packages unpack here, their ROMs in roms/. */
    public static final String GAME_DIR = "OEM_fba_game/fba";

    public static String buildPath(String dir, String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), dir), name).getPath();
    }

    public static String getFilePath(String name) {
        return buildPath(GAME_DIR, name);
    }

    public static void ensureGameDir() {
        // mkdirs also creates GAME_DIR itself on the way to the apk folder.
        new File(getFilePath("apk")).mkdirs();
    }

    public static String getRomPath(String romName) {
        return getFilePath("roms" + File.separator + romName + ".zip");
    }

    public static boolean romExists(String romName) {
        // isFile is false both for a missing path and for a folder with that name.
        return new File(getRomPath(romName)).isFile();
    }

    public static boolean isGameBoxInstalled() {
        return AppInstaller.isPackageInstalled(App.getAppContext(), EmulatorConfig.gameBoxPackage);
    }

    public static void openRom(Activity activity, String romPath) {
        // Request code 1001 is the code this activity's result comes back with.
        activity.startActivityForResult(new Intent(activity, StartEmuActivity.class).putExtra("romPath", romPath), 1001);
    }

    public static void openRom(Context context, String romPath) {
        // NEW_TASK lets this start from a context that is not an activity, such as
        // App.getAppContext().
        context.startActivity(new Intent(context, StartEmuActivity.class).putExtra("romPath", romPath)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static String readFileToString(File file) {
        try {
            // ISO-8859-1 maps each byte to one char, so the string keeps the raw bytes. A file
            // that cannot be read gives "".
            return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatCount(int count) {
        // For example, 12345 gives 1.2万次下载 and 9999 gives 9999次下载. Locale.US keeps the decimal
        // point a dot.
        return (count >= 10000 ? String.format(Locale.US, "%.1f万", count / 10000f) : String.valueOf(count)) + "次下载";
    }

    public static String getFileName(String path) {
        // With no "/", lastIndexOf returns -1 and the whole path comes back.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String toFileName(String name) {
        // Keeps letters, digits, underscore, dot, hyphen and CJK ideographs. For example, "a b/c"
        // becomes "a_b_c".
        return name.replaceAll("[^\\w.\\-\\u4e00-\\u9fa5]", "_");
    }

    /** An absolute URL stays as it is. */
    public static String joinUrl(String baseUrl, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return baseUrl.endsWith("/") || url.startsWith("/") ? baseUrl + url : baseUrl + "/" + url;
    }
}
