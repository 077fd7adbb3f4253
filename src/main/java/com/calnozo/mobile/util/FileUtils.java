package com.calnozo.mobile.util;

import com.calnozo.mvplibrary.uitl.Util;

import java.io.File;

/**
 * File sizes and deletion for the cleaning screens.
 */
public class FileUtils {

    /**
     * A readable size, e.g. "12.5 MB".
     */
    public static String byteToMB(long size) {
        return Util.convertStorage(size);
    }

    /**
     * Deletes a file, or a directory with everything in it. A null or missing file is ignored.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * The bytes taken by a file, or by every file under a directory.
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
