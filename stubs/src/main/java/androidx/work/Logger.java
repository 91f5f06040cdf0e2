// Stand-in for androidx.work's Logger, writing to android.util.Log.
package androidx.work;

import android.util.Log;

public final class Logger {

    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    /** A log tag for name, prefixed as WorkManager's are. */
    public static String tagWithPrefix(String name) {
        return "WM-" + name;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
