package httputil;

import io.DataSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public abstract class HttpUtil {

    /** A timeout in milliseconds; throws IllegalArgumentException when it is negative or doesn't fit an int. */
    public static int toTimeoutMillis(long duration, TimeUnit unit) {
        return Util.checkDuration("timeout", duration, unit);
    }

    /** Consumes a byte-order mark and returns its charset; without one, fallback. */
    public static Charset detectCharset(DataSource source, Charset fallback) throws IOException {
        return Util.readBomAsCharset(source.source, fallback);
    }
}
