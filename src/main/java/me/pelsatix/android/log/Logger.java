/*
 * Writes messages to the Android log while one shared static switch is on: log at info level under
 * a given or default tag, debug at debug level.
 */
package me.pelsatix.android.log;

import android.util.Log;

import me.pelsatix.android.AppConfig;

/**
 * Static logger; nothing is written while debug is off.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private static boolean debug = AppConfig.DEBUG;

    private Logger() {}

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (debug) {
            // String.valueOf writes a null message as "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
