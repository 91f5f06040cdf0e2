// Stand-in for androidx.work's Logger, writing to android.util.Log.
package androidx.work;

import android.util.Log;

public final class Logger {

    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    /** A log tag for name, prefixed as WorkManager's are. */
    public static String f(String name) {
        return "WM-" + name;
    }

    /** Debug. */
    public void a(String tag, String message) {
        Log.d(tag, message);
    }

    /** Warning. */
    public void g(String tag, String message) {
        Log.w(tag, message);
    }
}
