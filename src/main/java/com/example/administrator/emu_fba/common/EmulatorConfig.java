package com.example.administrator.emu_fba.common;

public class EmulatorConfig {
    /** The game box app that emulator games may need, as StartEmuActivity names it (pa_package_name). */
    public static String gameBoxPackage = "com.join.android.app.mgsim.wufun";
    public static String gameBoxUrl = "gamebox.apk";
    /**
     * Off unless something sets it; isGameBoxRequired only reads this field.
     */
    public static boolean gameBoxRequired = false;

    public static boolean isGameBoxRequired() {
        return gameBoxRequired;
    }
}
