package http;

/** A parsed media type; params holds its parameters as name, value, name, value... */
public final class ContentType {

    public final String mediaType;
    public final String[] params;

    public ContentType(String mediaType, String[] params) {
        this.mediaType = mediaType;
        this.params = params;
    }
}
