package support;

import java.util.logging.Logger;

/** The HTTP layer's logger. */
public abstract class PlatformLog {
    public static final Logger logger = Logger.getLogger("okhttp3.OkHttpClient");
}
