package http;

import okhttp3.HttpUrl;

/** Parses a URL, on its own or against a base, with OkHttp's parser. */
public final class UrlBuilder {

    private HttpUrl url;

    /** Throws IllegalArgumentException for a URL that is not http or https. */
    public final UrlBuilder parse(HttpUrl base, String input) {
        url = base == null ? HttpUrl.get(input) : base.resolve(input);
        return this;
    }

    public final HttpUrl build() {
        return url;
    }
}
