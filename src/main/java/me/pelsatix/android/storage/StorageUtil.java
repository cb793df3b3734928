package me.pelsatix.android.storage;

import android.content.Context;

import java.io.File;

/**
 * Base directory for the app's own files.
 */
public final class StorageUtil {

    private StorageUtil() {}

    /**
     * The app-specific external files dir, or the internal files dir when no external storage is
     * mounted.
     */
    public static File getBaseDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // Whichever directory is chosen, the files live in app-specific storage.
        return dir != null ? dir : context.getFilesDir();
    }
}
