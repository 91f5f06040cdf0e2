/*
 * Creates the HttpClient held by ImageLoader.CLIENT, with a 15 s connect timeout, a 25 s read
 * timeout, a 45 s limit on a whole call, and retry on connection failure.
 */
package app.wallpaper;

import functions.Producer;

import http.ClientBuilder;
import http.HttpClient;

import httputil.HttpUtil;

import java.util.concurrent.TimeUnit;

public final class TimeoutConfigFactory implements Producer {

    @Override
    public final Object produce() {
        ClientBuilder builder = new ClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout = HttpUtil.toTimeoutMillis(15L, unit);
        builder.readTimeout = HttpUtil.toTimeoutMillis(25L, unit);
        builder.callTimeout = HttpUtil.toTimeoutMillis(45L, unit);
        builder.retryOnConnectionFailure = true;
        return new HttpClient(builder);
    }

}
