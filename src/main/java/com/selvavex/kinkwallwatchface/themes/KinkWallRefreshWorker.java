/*
 * Downloads a wallpaper for the theme saved under theme_id, caches it as wallpaper.jpg in app
 * files, and then asks the watch to refresh the KinkWallImageDataSource complication. The bytes go
 * to a temporary file that is renamed into place. A failure in fetch, write or rename is logged
 * and becomes either a retry or a final success, depending on the attempt count. The worker shares
 * the kinkwall_watchface preferences and the wallpaper.jpg path with the data source, which reads
 * what this worker writes.
 */
package com.selvavex.kinkwallwatchface.themes;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

import app.wallpaper.ImageLoader;
import app.wallpaper.ThemeEntry;
import app.wallpaper.WallpaperScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.io.CloseableKt;

public final class KinkWallRefreshWorker extends Worker {
    /**
     * Runs 0, 1 and 2 that fail return Result.Retry. From the third attempt count on, a failure
     * returns the same Result.Success(Data.EMPTY) as success.
     */
    private static final int MAX_ATTEMPTS = 3;
    private static final String PERIODIC_WORK = "kinkwall_wallpaper_swap";
    private static final String ONE_SHOT_WORK = "kinkwall_wallpaper_swap_now";
    public static final WallpaperScheduler Companion = new WallpaperScheduler();
    /**
     * Asks for a connected network, sets the four boolean requirements to false, and passes an
     * empty content-URI trigger set.
     */
    public static final Constraints networkRequired =
            new Constraints(Constraints.NETWORK_CONNECTED, false, false, false, false,
                    -1L, -1L, CollectionsKt.toSet(new LinkedHashSet<>()));

    public KinkWallRefreshWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * Broadcasts a request-update-all intent to the wearable app that names
     * KinkWallImageDataSource as the provider, so the system can call its onComplicationRequest
     * again and pick up the new file.
     */
    private final void notifyComplication() {
        Context context = getApplicationContext();
        ComponentName componentName = new ComponentName(getApplicationContext(), KinkWallImageDataSource.class);
        Intent requestUpdate = new Intent("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL");
        requestUpdate.setPackage("com.google.android.wearable.app");
        requestUpdate.putExtra("android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT", componentName);
        requestUpdate.putExtra("android.support.wearable.complications.EXTRA_PENDING_INTENT", PendingIntent.getActivity(context, 0, new Intent(""), PendingIntent.FLAG_IMMUTABLE));
        context.sendBroadcast(requestUpdate);
    }

    @Override
    public Result doWork() {
        SharedPreferences sharedPreferences = getApplicationContext().getApplicationContext().getSharedPreferences("kinkwall_watchface", 0);
        Context context = getApplicationContext();
        String savedThemeId = sharedPreferences.getString("theme_id", null);

        ThemeEntry.Companion.getClass();
        EnumEntries entries = ThemeEntry.getEntries();
        entries.getClass();
        Iterator iterator = entries.iterator();
        Object selectedTheme;
        // Same lookup as the data source: the first entry whose id equals the saved id wins, and
        // no saved id or an unknown id leaves selectedTheme null.
        while (true) {
            if (!iterator.hasNext()) {
                selectedTheme = null;
                break;
            }
            selectedTheme = iterator.next();
            if (((ThemeEntry) selectedTheme).id.equals(savedThemeId)) {
                break;
            }
        }
        ThemeEntry themeEntry = (ThemeEntry) selectedTheme;
        if (themeEntry == null) {
            themeEntry = ThemeEntry.DEFAULT;
        }
        ThemeEntry theme = themeEntry;

        String name = theme.id;
        boolean cached;
        // The temporary name keeps a half-written download away from wallpaper.jpg, which the data
        // source reads whenever it exists and is non-empty.
        File staging = new File(context.getApplicationContext().getFilesDir(), "wallpaper.jpg.tmp");
        try {
            byte[] bytes = ImageLoader.fetchBestWallpaper(theme);
            FileOutputStream fileOutputStream = new FileOutputStream(staging);
            try {
                fileOutputStream.write(bytes);
            } catch (Throwable failure) {
                try {
                    throw failure;
                } catch (Throwable error) {
                    CloseableKt.closeFinally(fileOutputStream, failure);
                    throw error;
                }
            }
            // The stream must be closed before the rename so that all bytes are on disk under the
            // temporary name.
            CloseableKt.closeFinally(fileOutputStream, null);

            // Swap the finished file in so readers never see a partial image.
            if (!staging.renameTo(new File(context.getApplicationContext().getFilesDir(), "wallpaper.jpg"))) {
                // A failed rename is thrown into the catch below, so the temporary file is removed
                // and the run counts as a failure.
                throw new IllegalStateException("Could not move the new wallpaper into place");
            }
            // Size uses integer division: for example, 250000 bytes logs as 244 KB.
            Log.d("KinkWallStore", "Cached a fresh " + name + " wallpaper (" + (bytes.length / 1024) + " KB)");
            cached = true;
        } catch (Exception exception) {
            Log.w("KinkWallStore", "Could not refresh the " + name + " wallpaper", exception);
            cached = false;
            staging.delete();
        }

        if (cached) {
            // The complication is notified only after the new file is in place, so the data source
            // sees the fresh image on its next request.
            notifyComplication();
        }

        if (cached) return new Result.Success(Data.EMPTY);
        // A success returns without checking the attempt count, while a failure consults
        // getRunAttemptCount, which WorkManager increments for each retried run.
        return getRunAttemptCount() < MAX_ATTEMPTS ? new Result.Retry() : new Result.Success(Data.EMPTY);
    }
}
