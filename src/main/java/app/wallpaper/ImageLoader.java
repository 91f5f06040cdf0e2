/*
 * Downloads a wallpaper in two HTTP steps and turns it into a square JPEG. fetchBestWallpaper
 * calls fetch with BodyConverter mode 0 to read an image URL from the entry's JSON endpoint. It
 * then calls fetch with mode 1 to get the image bytes and hands them to cropToSquareJpeg. fetch
 * runs one request at a time on the shared client in CLIENT, registering the call with the
 * client's dispatcher and unregistering it afterwards. It passes a 2xx body to the given Mapper
 * and closes the response afterwards.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import calls.HttpCall;

import core.CallDispatcher;
import core.Closeables;
import core.RequestBuilder;

import functions.Mapper;

import http.HttpBody;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.UrlBuilder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.logging.Level;

import lazyinit.LazyValue;

import support.PlatformLog;

import text.StringUtil;

public abstract class ImageLoader {

    private static final int WALLPAPER_SIZE = 512;
    private static final int MAX_BYTES = 512 * 1024;
    /**
     * Built by TimeoutConfigFactory through LazyValue and used by every fetch.
     */
    public static final LazyValue CLIENT = new LazyValue(new TimeoutConfigFactory());

    /**
     * Reads the image URL from the entry's JSON endpoint, then downloads that image.
     * Returns a 512x512 center-cropped JPEG, lowering quality to stay under 512 KB where possible.
     */
    public static byte[] fetchBestWallpaper(ThemeEntry entry) {
        String imageUrl = (String) fetch(entry.getApiUrl(), new BodyConverter(0));
        // Only a URL starting with "http" (http: or https:) is downloaded; anything else is
        // reported along with the URL text.
        if (StringUtil.startsWith(imageUrl, "http", false)) {
            byte[] raw = (byte[]) fetch(imageUrl, new BodyConverter(1));
            return cropToSquareJpeg(raw, imageUrl);
        }
        throw new IllegalArgumentException("Unexpected image URL: ".concat(imageUrl).toString());
    }

    private static byte[] cropToSquareJpeg(byte[] data, String label) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // decoded.
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        int w = bounds.outWidth;
        int h = bounds.outHeight;
        int sample = 1;
        if (w > 0 && h > 0) {
            int shortSide = Math.min(w, h);
            // The sample size doubles while halving the short side still leaves at least 512 px.
            // For 3000x2000: 2000/2 = 1000 gives sample 2, then 1000/2 = 500 stops the loop, so
            // the image decodes at 1500x1000. Unreadable bounds keep sample 1.
            while ((shortSide /= 2) >= WALLPAPER_SIZE) {
                sample *= 2;
            }
        }
        opts.inSampleSize = sample;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap full = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        // A null result means the bytes could not be decoded as an image.
        if (full == null) {
            throw new IllegalStateException("Could not decode image from ".concat(label).toString());
        }

        // Takes the largest centered square and scales it onto the 512x512 bitmap. For example,
        // 1500x1000 gives sq 1000, sx 250 and sy 0.
        int sq = Math.min(full.getWidth(), full.getHeight());
        int sx = (full.getWidth() - sq) / 2;
        int sy = (full.getHeight() - sq) / 2;
        Rect src = new Rect(sx, sy, sx + sq, sy + sq);
        Bitmap square = Bitmap.createBitmap(WALLPAPER_SIZE, WALLPAPER_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        canvas.drawBitmap(full, src, new Rect(0, 0, WALLPAPER_SIZE, WALLPAPER_SIZE), null);
        if (full != square) {
            full.recycle();
        }

        // Tries quality 90, 80, and so on down to 40, stopping at the first result of at most
        // MAX_BYTES. If even quality 40 is too large, that last output is returned anyway.
        int quality = 90;
        byte[] jpeg;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            square.compress(Bitmap.CompressFormat.JPEG, quality, out);
            jpeg = out.toByteArray();
            quality -= 10;
        } while (jpeg.length > MAX_BYTES && quality >= 40);
        square.recycle();
        return jpeg;
    }

    public static Object fetch(String url, Mapper convert) {
        // ws: and wss: URLs are requested over http: and https:.
        String secured;
        if (StringUtil.startsWith(url, "ws:", true)) {
            secured = "http:".concat(url.substring(3));
        } else if (StringUtil.startsWith(url, "wss:", true)) {
            secured = "https:".concat(url.substring(4));
        } else {
            secured = url;
        }
        RequestBuilder builder = new RequestBuilder();
        UrlBuilder httpUrl = new UrlBuilder();
        httpUrl.parse(null, secured);
        builder.target = httpUrl.build();
        builder.header("User-Agent", "KinkWallWatchFace/1.0 (Wear OS)");
        builder.header("Cache-Control", "no-cache");
        HttpRequest request = builder.build();
        HttpClient client = (HttpClient) CLIENT.get();
        HttpCall newCall = new HttpCall(client, request);
        // The call is new here, so this guard only keeps the call object's rule that it runs at
        // most once.
        if (!newCall.executed.compareAndSet(false, true)) {
            throw new IllegalStateException("Already Executed");
        }
        // Starts the call's timeout before any network work.
        newCall.timeout.enter();
        // When FINE logging is on, a Throwable is kept on the call to record where it was created.
        newCall.callStackTrace = PlatformLog.logger.isLoggable(Level.FINE)
            ? new Throwable("response.body().close()")
            : null;
        HttpResponse response;
        try {
            CallDispatcher dispatcher = client.dispatcher;
            // The call is added to the dispatcher's running calls under its lock. finished is
            // called on both the failure and the success path, so the entry is removed either way.
            synchronized (dispatcher) {
                ((ArrayDeque) dispatcher.runningCalls).add(newCall);
            }
            response = newCall.responseFromChain();
        } catch (Throwable th2) {
            newCall.client.dispatcher.finished(newCall);
            throw th2;
        }
        client.dispatcher.finished(newCall);
        Object result;
        try {
            int code = response.code;
            // Any status outside 200..299 fails, and the catch below still closes the response.
            if (200 > code || code >= 300) {
                throw new IllegalStateException(("HTTP " + code + " from " + url).toString());
            }
            HttpBody body = response.body;
            if (body == null) {
                throw new IllegalArgumentException(("Empty response from ".concat(url)).toString());
            }
            // The converter reads the body completely before the response is closed on either
            // path.
            result = convert.map(body);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Closeables.closeFinally(response, th);
            }
        }
        Closeables.closeFinally(response, null);
        return result;
    }

}
