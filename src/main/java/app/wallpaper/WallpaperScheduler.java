/*
 * Schedules KinkWallRefreshWorker through WorkManager, with the worker's network-required
 * constraints in both methods. schedulePeriodicRefresh builds periodic work, coercing the interval
 * and flex the way WorkManager does, and enqueues it under the unique name
 * "kinkwall_wallpaper_swap" with the REPLACE policy. enqueueSwapNow enqueues a single one-time run
 * under the separate name "kinkwall_wallpaper_swap_now", also replacing any pending one. Because
 * the names differ, an immediate swap leaves the periodic schedule in place.
 */
package app.wallpaper;

import android.content.ContextWrapper;

import androidx.work.Constraints;
import androidx.work.Logger;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequestBuilder;

import calls.PeriodicEnqueue;

import com.selvavex.kinkwallwatchface.themes.KinkWallRefreshWorker;

import core.PendingOperation;
import core.RequestBuilder;
import core.WorkDefinition;

import executors.OrderedExecutor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jobs.WorkBuilder;

import workimpl.UniquePeriodicRunnable;
import workimpl.WorkChain;
import workimpl.WorkManagerCore;

public final class WallpaperScheduler {

    public static void schedulePeriodicRefresh(ContextWrapper ctx, int intervalMinutes) {
        // Values below 15 minutes become 15, so 10 becomes 15 (900000 ms); larger values pass
        // through unchanged.
        long minutes = intervalMinutes < 15 ? 15 : intervalMinutes;
        TimeUnit unit = TimeUnit.MINUTES;
        WorkBuilder builder = new WorkRequestBuilder(KinkWallRefreshWorker.class, 1);
        WorkDefinition spec = (WorkDefinition) builder.spec;
        // Interval and flex both take the requested period, raised to WorkManager's minimums.
        long flexMillis = unit.toMillis(minutes);
        long minInterval = 900000L;
        String tag = WorkDefinition.TAG;
        if (flexMillis < 900000L) {
            Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        long intervalMillis;
        if (flexMillis < 900000L) {
            intervalMillis = 900000L;
        } else {
            intervalMillis = flexMillis;
        }
        if (flexMillis < 900000L) {
            flexMillis = 900000L;
        }
        if (intervalMillis < 900000L) {
            Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        // WorkManager's minimum interval is 900000 ms (15 min) and its minimum flex is 300000 ms
        // (5 min). For example, intervalMinutes 30 gives 1800000 ms for both interval and flex.
        spec.intervalDuration = intervalMillis >= 900000L ? intervalMillis : minInterval;
        if (flexMillis < 300000L) {
            Logger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
        }
        if (flexMillis > spec.intervalDuration) {
            Logger.get().warning(tag, "Flex duration greater than interval duration; Changed to " + intervalMillis);
        }
        long interval = spec.intervalDuration;
        if (300000L > interval) {
            throw new IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum " + interval + " is less than minimum 300000.");
        }
        // Flex is clamped into 300000..interval. With flex equal to the interval, WorkManager may
        // run the work at any point in each period.
        if (flexMillis < 300000L) {
            flexMillis = 300000L;
        } else if (flexMillis > interval) {
            flexMillis = interval;
        }
        spec.flexDuration = flexMillis;
        Constraints constraints = KinkWallRefreshWorker.networkRequired;
        ((WorkDefinition) builder.spec).constraints = constraints;
        PeriodicWorkRequest request = (PeriodicWorkRequest) builder.build();
        WorkManagerCore workManager = WorkManagerCore.getInstance(ctx);
        PendingOperation operation = new PendingOperation();
        // The same PendingOperation is given to the enqueue step and to the runnable that carries
        // it out. The work goes to the work manager's task executor rather than running inline,
        // and REPLACE swaps any existing work of that name for this request.
        PeriodicEnqueue enqueueNew = new PeriodicEnqueue(request, workManager, "kinkwall_wallpaper_swap", operation, WorkManagerCore.REPLACE);
        ((OrderedExecutor) workManager.taskExecutor).execute(
            new UniquePeriodicRunnable(workManager, "kinkwall_wallpaper_swap", operation, enqueueNew, request, WorkManagerCore.REPLACE));
    }

    public static void enqueueSwapNow(ContextWrapper ctx) {
        WorkBuilder builder = new WorkRequestBuilder(KinkWallRefreshWorker.class, 0);
        Constraints constraints = KinkWallRefreshWorker.networkRequired;
        ((WorkDefinition) builder.spec).constraints = constraints;
        OneTimeWorkRequest request = (OneTimeWorkRequest) builder.build();
        WorkManagerCore workManager = WorkManagerCore.getInstance(ctx);
        // The single request forms a one-item chain, which replaces any pending immediate swap.
        List requests = Collections.singletonList(request);
        new WorkChain(workManager, "kinkwall_wallpaper_swap_now", WorkManagerCore.REPLACE, requests).enqueue();
    }

}
