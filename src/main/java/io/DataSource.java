/*
 * Wraps the okio source of an HttpBody. Each read drains it to the end, and HttpUtil.detectCharset
 * reads the public source directly.
 */
package io;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSource;

/** A response body's bytes, read through okio. */
public final class DataSource implements Closeable {

    public final BufferedSource source;

    public DataSource(BufferedSource source) {
        this.source = source;
    }

    /**
     * Reads all remaining bytes, so a call after the source is drained returns an empty string.
     */
    public final String readString(Charset charset) throws IOException {
        return source.readString(charset);
    }

    public final byte[] readBytes() throws IOException {
        return source.readByteArray();
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }
}
