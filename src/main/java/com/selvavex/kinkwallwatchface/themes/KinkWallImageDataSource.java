/*
 * Supplies a photo-image watch complication built from a wallpaper file that KinkWallRefreshWorker
 * writes into app storage. Each request re-schedules the periodic refresh with the saved interval
 * and then reads wallpaper.jpg. If there is no usable file, it queues an immediate one-shot swap
 * and returns no data; the worker's update broadcast later prompts a new request. The
 * description's theme title comes from the theme_id preference it shares with the worker, and each
 * returned complication opens ThemeConfigActivity on tap.
 */
package com.selvavex.kinkwallwatchface.themes;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import androidx.wear.watchface.complications.data.ComplicationData;
import androidx.wear.watchface.complications.data.ComplicationType;
import androidx.wear.watchface.complications.data.PhotoImageComplicationData;
import androidx.wear.watchface.complications.data.PlainComplicationText;
import androidx.wear.watchface.complications.datasource.ComplicationRequest;
import androidx.wear.watchface.complications.datasource.SuspendingComplicationDataSourceService;

import com.selvavex.kinkwallwatchface.R;

import java.io.File;
import java.util.Iterator;

import app.wallpaper.ImageDataSourceCompanion;
import app.wallpaper.ThemeEntry;
import app.wallpaper.WallpaperScheduler;

import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.io.FilesKt;
import kotlin.ranges.RangesKt;

public final class KinkWallImageDataSource extends SuspendingComplicationDataSourceService {
    @Deprecated
    public static final String TAG = "KinkWallDataSource";
    private static final ImageDataSourceCompanion Companion = new ImageDataSourceCompanion();

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls. NEW_TASK is
     * needed because the activity is started from a service rather than an activity, and
     * CLEAR_TASK replaces any existing task for it.
     */
    private final PendingIntent configPendingIntent() {
        Intent intent = new Intent(this, ThemeConfigActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    private final ComplicationData photoImage(Icon image, String contentDescription) {
        ComplicationText complicationText = ComplicationText.plainText(contentDescription);
        return new PhotoImageComplicationData(image, new PlainComplicationText(complicationText), configPendingIntent());
    }

    @Override
    public ComplicationData getPreviewData(ComplicationType type) {
        // Only PHOTO_IMAGE has a preview; any other type gets null.
        if (type != ComplicationType.PHOTO_IMAGE) {
            return null;
        }
        Icon createWithResource = Icon.createWithResource(this, R.drawable.preview_oscar_wilde);
        String string = getString(R.string.complication_preview);
        return photoImage(createWithResource, string);
    }

    @Override
    public Object onComplicationRequest(ComplicationRequest request, Continuation continuation) {
        // Other types return null before any scheduling or file access happens.
        if (request.complicationType != ComplicationType.PHOTO_IMAGE) {
            return null;
        }
        SharedPreferences sp = getApplicationContext().getSharedPreferences("kinkwall_watchface", 0);

        WallpaperScheduler wallpaperScheduler = KinkWallRefreshWorker.Companion;
        int minutes = sp.getInt("interval_minutes", 15);
        wallpaperScheduler.getClass();
        // The stored interval is clamped to 15..120 minutes: for example, 5 becomes 15, 200
        // becomes 120, and the default 15 passes through unchanged.
        int safeMinutes = RangesKt.coerceIn(minutes, 15, 120);
        WallpaperScheduler.schedulePeriodicRefresh(this, safeMinutes);

        File file = new File(getApplicationContext().getFilesDir(), "wallpaper.jpg");
        byte[] wallpaperBytes = null;
        // A missing file, a zero-length file, or a read that throws all leave wallpaperBytes null,
        // so each of these cases takes the fetch-now branch below.
        if (file.isFile() && file.length() != 0) {
            try {
                wallpaperBytes = FilesKt.readBytes(file);
            } catch (Exception exception) {
                Log.w("KinkWallStore", "Could not read the cached wallpaper", exception);
            }
        }

        if (wallpaperBytes == null) {
            Log.d(TAG, "No wallpaper cached yet; requesting one");

            KinkWallRefreshWorker.Companion.getClass();
            // The data source only queues the download and does not wait for it, so this request
            // yields no image.
            WallpaperScheduler.enqueueSwapNow(this);

            return null;
        }

        // With no saved id, the lookup compares each id against null, which never matches, so
        // DEFAULT is used. An unknown id falls back to DEFAULT in the same way.
        String string = sp.getString("theme_id", null);
        ThemeEntry.Companion.getClass();
        Object match = null;
        EnumEntries entries = ThemeEntry.getEntries();
        entries.getClass();
        Iterator iterator = entries.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            if (((ThemeEntry) next).id.equals(string)) {
                match = next;
                break;
            }
        }
        ThemeEntry theme = (ThemeEntry) match;
        if (theme == null) {
            theme = ThemeEntry.DEFAULT;
        }

        String description = getString(R.string.complication_description_template, getString(theme.titleRes));
        // The whole cached array is handed to the icon from offset 0, and the description embeds
        // the chosen theme's localized title.
        return photoImage(Icon.createWithData(wallpaperBytes, 0, wallpaperBytes.length), description);
    }
}
