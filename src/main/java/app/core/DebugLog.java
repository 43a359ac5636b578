/*
 * Thin static wrappers over android.util.Log. log, error and logError all write at error level,
 * while debug, info and verbose write at their own levels.
 */
package app.core;

import android.util.Log;

public class DebugLog {

    public static void log(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }
}
