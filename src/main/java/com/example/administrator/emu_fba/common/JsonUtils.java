/*
 * Converts objects to and from JSON with one static Gson instance that every caller shares, using
 * Gson's default field mapping.
 */
package com.example.administrator.emu_fba.common;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
