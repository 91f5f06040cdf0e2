package calls;

import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okio.AsyncTimeout;

/**
 * One request on a client. It runs once (executed); the whole-call timeout counts from
 * timeout.enter() until the response is closed, and cancels the call when it fires.
 */
public final class HttpCall {

    public final HttpClient client;
    public final AtomicBoolean executed = new AtomicBoolean();
    public final AsyncTimeout timeout;
    public Object callStackTrace;
    private final Call call;

    public HttpCall(HttpClient client, HttpRequest request) {
        this.client = client;
        this.call = client.okHttp.newCall(request.request);
        this.timeout = new AsyncTimeout() {
            @Override
            protected void timedOut() {
                call.cancel();
            }
        };
        timeout.timeout(client.callTimeout, TimeUnit.MILLISECONDS);
    }

    /** Sends the request through OkHttp; IO errors are thrown unchecked, a timeout as "timeout". */
    public final HttpResponse responseFromChain() {
        try {
            return new HttpResponse(call.execute(), timeout);
        } catch (IOException e) {
            IOException thrown = e;
            if (timeout.exit()) {
                thrown = new InterruptedIOException("timeout");
                thrown.initCause(e);
            }
            throw sneaky(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
