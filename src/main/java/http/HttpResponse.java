/*
 * Built by HttpCall.responseFromChain from OkHttp's response and the call's AsyncTimeout. The
 * status code and body are read once, at construction.
 */
package http;

import java.io.Closeable;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.AsyncTimeout;

/** A received response; closing it releases the connection and ends the call's timeout. */
public final class HttpResponse implements Closeable {

    public final int code;
    public final HttpBody body;
    private final Response response;
    private final AsyncTimeout timeout;

    public HttpResponse(Response response, AsyncTimeout timeout) {
        this.response = response;
        this.timeout = timeout;
        this.code = response.code();
        ResponseBody raw = response.body();
        // Kind 1 keeps the raw Content-Type header, possibly null, rather than a parsed
        // ContentType. A response without a body leaves body null.
        this.body = raw == null ? null : new HttpBody(1, response.header("Content-Type"), raw.contentLength(), raw.source());
    }

    @Override
    public final void close() {
        response.close();
        timeout.exit();
    }
}
