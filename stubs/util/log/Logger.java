// Stand-in for the small logging helper util.log.Logger (not in the tree, no package serves it): each
// level writes to android.util.Log under the tag "Logger".
package util.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
