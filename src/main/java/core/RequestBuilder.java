package core;

import http.HttpRequest;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** Builds a GET request for target with the headers given. */
public final class RequestBuilder {

    public HttpUrl target;
    private final Request.Builder request = new Request.Builder();

    public final RequestBuilder header(String name, String value) {
        request.header(name, value);
        return this;
    }

    public final HttpRequest build() {
        return new HttpRequest(request.url(target).build());
    }
}
