/*
 * Turns an HTTP response body into the value a fetch step needs, with the conversion chosen by the
 * mode fixed at construction. Mode 0 decodes the body as text and returns the "url" string of its
 * JSON object; any other mode returns the raw bytes. The body's source is closed on every path,
 * and any throwable still in flight is passed along when it is closed. Checked exceptions such as
 * IOException leave map unwrapped through rethrow, so callers see the original exception type.
 */
package app.wallpaper;

import core.Closeables;

import functions.Mapper;

import http.ContentType;
import http.HttpBody;

import httputil.HttpUtil;

import io.DataSource;

import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONObject;

import progressions.ProgressionMath;

import support.MediaTypes;

import text.Encodings;
import text.StringUtil;

/** Converters for the two fetch steps: API JSON -> image URL, image bytes -> bytes. */
public final class BodyConverter implements Mapper {

    /**
     * mode selects the branch in map: ImageLoader passes 0 for the API JSON and 1 for the image
     * bytes.
     */
    public BodyConverter(int mode) {
        super();

        this.mode = mode;
    }

    @Override
    public final Object map(Object v) {
        try {
            switch (mode) {
            case 0: {
                // JSON body -> its "url" field.
                HttpBody body = (HttpBody) v;
                DataSource source = body.source();
                String string;
                try {
                    ContentType contentType;
                    // kind 0 means contentType already holds a parsed ContentType. Otherwise it
                    // holds a raw header string, and an absent or unparsable one leaves
                    // contentType null, so the default charset is used.
                    switch (body.kind) {
                    case 0:
                        contentType = (ContentType) body.contentType;
                        break;
                    default: {
                        String raw = (String) body.contentType;
                        if (raw != null) {
                            try {
                                contentType = MediaTypes.parse(raw);
                                break;
                            } catch (IllegalArgumentException e) {
                            }
                        }
                        contentType = null;
                        break;
                    }
                    }
                    Charset charset;
                    if (contentType != null) {
                        charset = Encodings.DEFAULT;
                        // Parameters are stored as name/value pairs.
                        String[] params = contentType.params;
                        int last = params.length - 1;
                        int index = 0;
                        // The search tests only even slots, which hold names. It starts at 0,
                        // steps by 2 and stops once index reaches end, and a negative end skips
                        // it. On a match the following slot is the value, so a parameter stored as
                        // [charset, utf-8] yields utf-8.
                        int end = ProgressionMath.lastElement(0, last, 2);
                        String value;
                        search: {
                            if (end >= 0) {
                                while (true) {
                                    if (StringUtil.equalsIgnoreCase(params[index], "charset")) {
                                        index++;
                                        value = params[index];
                                        break search;
                                    }
                                    if (index == end) {
                                        break;
                                    }
                                    index += 2;
                                }
                            }
                            value = null;
                        }
                        if (value != null) {
                            // Charset.forName throws IllegalArgumentException subclasses for
                            // malformed or unsupported names, so such a value is ignored and the
                            // default charset stays.
                            try {
                                charset = Charset.forName(value);
                            } catch (IllegalArgumentException e) {
                            }
                        }
                        if (charset == null) {
                            charset = Encodings.DEFAULT;
                        }
                    } else {
                        charset = Encodings.DEFAULT;
                    }
                    // The charset taken from the header is only the fallback handed to
                    // HttpUtil.detectCharset, and that call's result is what decodes the text.
                    string = source.readString(HttpUtil.detectCharset(source, charset));
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        Closeables.closeFinally(source, th);
                    }
                }
                Closeables.closeFinally(source, null);
                // org.json throws JSONException when the text is not an object or "url" is missing
                // or is not a string.
                return new JSONObject(string).getString("url");
            }
            default: {
                // Whole body as bytes.
                HttpBody body = (HttpBody) v;
                long len = body.contentLength();
                // A body longer than Integer.MAX_VALUE bytes cannot fit in a byte array, so it
                // fails before anything is read.
                if (len > Integer.MAX_VALUE) {
                    throw new IOException("Cannot buffer entire body for content length: " + len);
                }
                DataSource source = body.source();
                byte[] array;
                try {
                    array = source.readBytes();
                } catch (Throwable th2) {
                    try {
                        throw th2;
                    } finally {
                        Closeables.closeFinally(source, th2);
                    }
                }
                Closeables.closeFinally(source, null);
                int length = array.length;
                // A length of -1 stands for unknown and is accepted. Any other mismatch fails; for
                // example, Content-Length 1000 with 998 bytes read throws.
                if (len == -1L || len == length) {
                    return array;
                }
                throw new IOException("Content-Length (" + len + ") and stream length (" + length + ") disagree");
            }
            }
        } catch (Throwable thrown) {
            // Returning rethrow's result lets the compiler treat this path as ending, while the
            // original throwable, checked or not, is what actually propagates.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is and nothing
        // is wrapped.
        throw (T) thrown;
    }


    public final int mode;


}
