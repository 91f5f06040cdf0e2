package support;

import http.ContentType;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

public abstract class MediaTypes {

    /**
     * Parses a Content-Type header; OkHttp validates it and throws IllegalArgumentException for
     * a malformed one. Quoted parameter values lose their quotes.
     */
    public static ContentType parse(String raw) {
        MediaType.get(raw);
        String[] parts = raw.split(";");
        List<String> params = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i].trim();
            int eq = part.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = part.substring(eq + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            params.add(part.substring(0, eq).trim());
            params.add(value);
        }
        return new ContentType(params.toArray(new String[0]));
    }
}
