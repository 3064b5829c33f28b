/*
 * Copies an asset to a file at the given path and creates any missing parent folders first. An I/O
 * failure is printed and not thrown, so the caller cannot tell that the copy failed.
 */
package com.example.administrator.emu_fba.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyUtils {

    public static void copyAssetToFile(Context context, String assetName, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
            ZipUtils.copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
