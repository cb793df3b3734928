/*
 * Measures and empties the app's internal and external cache folders by walking each file tree
 * recursively, and formats the byte total as a short label in steps of 1024.
 */
package com.miletro.school.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存工具类: the app's cache folders, internal (getCacheDir) and external (getExternalCacheDir).
 */
public class CacheUtils {

    /**
     * 缓存大小, e.g. "0K", "512.0K", "1.5M", "1.2G".
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, and folderSize
        // counts a null folder as 0 bytes.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * 清除缓存: deletes everything inside both cache folders (the folders themselves stay).
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, so such a folder counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A directory is emptied first because File.delete fails on one that still has
                // entries; a failed delete is ignored.
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }

    /**
     * Anything under 1024 bytes shows as "0K"; 1536 bytes gives kb 1.5, under one MB, so "1.5K".
     * Locale.US keeps the dot as the decimal mark.
     */
    private static String formatSize(long size) {
        double kb = size / 1024d;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return String.format(Locale.US, "%.1fK", kb);
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.1fG", gb);
    }
}
