package com.example.administrator.emu_fba.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    private static final String HOME_JSON = "home_json";
    private static final String BANNER_URL = "banner_url";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("emu_fba", Context.MODE_PRIVATE);
    }

    public static void saveHomeJson(Context context, String json) {
        prefs(context).edit().putString(HOME_JSON, json).apply();
    }

    public static String getHomeJson(Context context) {
        return prefs(context).getString(HOME_JSON, null);
    }

    public static void saveBannerUrl(Context context, String url) {
        prefs(context).edit().putString(BANNER_URL, url).apply();
    }

    public static String getBannerUrl(Context context) {
        return prefs(context).getString(BANNER_URL, null);
    }
}
