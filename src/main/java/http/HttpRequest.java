package http;

import okhttp3.Request;

/** A request ready to run. */
public final class HttpRequest {

    public final Request request;

    public HttpRequest(Request request) {
        this.request = request;
    }
}
