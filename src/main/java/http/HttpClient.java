package http;

import core.CallDispatcher;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The shared HTTP client: OkHttp connects and reads with the builder's timeouts; the whole-call
 * timeout is each HttpCall's own.
 */
public final class HttpClient {

    public final CallDispatcher dispatcher = new CallDispatcher();
    public final int callTimeout;
    public final OkHttpClient okHttp;

    public HttpClient(ClientBuilder builder) {
        this.callTimeout = builder.callTimeout;
        this.okHttp = new OkHttpClient.Builder()
            .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(builder.retryOnConnectionFailure)
            .build();
    }
}
