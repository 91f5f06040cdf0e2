package http;

import io.DataSource;

import okio.BufferedSource;

/**
 * A response body. kind 0 holds a parsed ContentType in contentType, any other kind the raw
 * Content-Type header (or null); contentLength is -1 when not declared.
 */
public final class HttpBody {

    public final int kind;
    public final Object contentType;
    private final long contentLength;
    private final BufferedSource source;

    public HttpBody(int kind, Object contentType, long contentLength, BufferedSource source) {
        this.kind = kind;
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    public final long contentLength() {
        return contentLength;
    }

    public final DataSource source() {
        return new DataSource(source);
    }
}
