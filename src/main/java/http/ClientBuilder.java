package http;

/** Settings of an HttpClient; timeouts in milliseconds, 0 for none. */
public final class ClientBuilder {
    public int connectTimeout;
    public int readTimeout;
    public int callTimeout;
    public boolean retryOnConnectionFailure;
}
