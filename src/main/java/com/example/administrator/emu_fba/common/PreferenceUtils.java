/*
 * Keeps two strings in the private preferences file "emu_fba": the last home-page JSON and a
 * server URL. Writes use apply, so they reach disk in the background while a read right after
 * already sees the new value. Reads return null when nothing was saved.
 */
package com.example.administrator.emu_fba.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("emu_fba", Context.MODE_PRIVATE);
    }

    public static void saveHomeJson(Context context, String json) {
        prefs(context).edit().putString("home_json", json).apply();
    }

    public static String getHomeJson(Context context) {
        return prefs(context).getString("home_json", null);
    }

    public static void saveBannerUrl(Context context, String url) {
        prefs(context).edit().putString("banner_url", url).apply();
    }

    public static String getBannerUrl(Context context) {
        return prefs(context).getString("banner_url", null);
    }
}
