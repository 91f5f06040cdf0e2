package http;

/** A parsed media type's parameters, as name, value, name, value... */
public final class ContentType {

    public final String[] params;

    public ContentType(String[] params) {
        this.params = params;
    }
}
