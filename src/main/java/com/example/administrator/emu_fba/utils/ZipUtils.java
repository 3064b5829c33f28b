/*
 * Stream helpers for unpacking. unzip walks the archive entry by entry and writes each file under
 * destDir, and copy moves bytes in 8 KB blocks until its input ends.
 */
package com.example.administrator.emu_fba.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /** Unpacks the zip at zipPath into destDir; true when all of it was unpacked. */
    public static boolean unzip(String zipPath, String destDir) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry = zip.getNextEntry();
            if (entry == null) {
                // An archive with no entries, or a file without a zip entry header, counts as a
                // failure.
                return false;
            }
            for (; entry != null; entry = zip.getNextEntry()) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry may come without an entry for its folder, so the parents are
                // created for every file.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // On a ZipInputStream, copy stops at the end of the current entry, not the end
                    // of the archive.
                    copy(zip, out);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
