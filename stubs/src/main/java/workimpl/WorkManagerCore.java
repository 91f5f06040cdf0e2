// Stand-in for androidx.work's WorkManagerImpl and its greedy scheduler, one per app, in memory:
// each enqueued item runs its Worker on the task executor once it is due and its constraints
// are met, and acts on the result. Waits in time are Handler posts on the main looper, so a
// test drives them with Robolectric's clock; the network constraint comes from the project's
// own constraint tracking, with this scheduler as its listener.
package workimpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.work.Constraints;
import androidx.work.Logger;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker.Result;

import app.constraints.ConstraintsListener;
import app.constraints.ConstraintsState;
import app.constraints.ConstraintsTracker;
import app.constraints.ConstraintsTrackerKt;

import core.WorkDefinition;

import executors.OrderedExecutor;

import flow.NetworkConnectedController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;

import tracker.NetworkStateTracker;

public final class WorkManagerCore implements ConstraintsListener {

    /** Unique-work policy codes count from 1 in the library's order. */
    public static final int REPLACE = 1;
    private static final long BACKOFF_MILLIS = 30000L;
    private static final long MAX_BACKOFF_MILLIS = 18000000L;
    private static final String TAG = Logger.tagWithPrefix("WorkManagerCore");
    private static WorkManagerCore instance;

    public final Context context;
    public final OrderedExecutor taskExecutor = new OrderedExecutor();
    /** Work by unique name. */
    public final Map<String, WorkDefinition> uniqueWork = new HashMap<>();
    private final Map<WorkDefinition, Job> tracking = new HashMap<>();
    private final Handler timers = new Handler(Looper.getMainLooper());
    private final CoroutineDispatcher dispatcher = ExecutorsKt.from(taskExecutor);
    private final ConstraintsTracker constraintsTracker;

    private WorkManagerCore(Context context) {
        this.context = context;
        this.constraintsTracker = new ConstraintsTracker(
            Collections.singletonList(new NetworkConnectedController(new NetworkStateTracker(context))));
    }

    public static synchronized WorkManagerCore getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new WorkManagerCore(app);
        }
        return instance;
    }

    /** On the task executor: spec becomes the work under name, unless work is there and policy keeps it. */
    public void enqueueUnique(String name, int policy, WorkDefinition spec) {
        WorkDefinition old = uniqueWork.get(name);
        if (old != null) {
            if (policy != REPLACE) {
                return;
            }
            stop(old);
        }
        uniqueWork.put(name, spec);
        spec.due = true;
        spec.constraintsMet = spec.constraints.requiredNetworkType == Constraints.NETWORK_NOT_REQUIRED;
        if (spec.constraintsMet) {
            run(spec);
        } else {
            tracking.put(spec, ConstraintsTrackerKt.createConstraintsTracker(constraintsTracker, spec, dispatcher, this));
        }
    }

    /** On the task executor: existing periodic work takes spec's timing and constraints; a waiting interval counts anew. */
    public void updatePeriodic(WorkDefinition existing, WorkDefinition spec) {
        existing.intervalDuration = spec.intervalDuration;
        existing.flexDuration = spec.flexDuration;
        existing.constraints = spec.constraints;
        if (!existing.due && existing.runAttemptCount == 0 && existing.periodStartTime != 0) {
            runAt(existing, existing.periodStartTime + existing.intervalDuration);
        }
    }

    /** Called on the task executor, through the tracking job's dispatcher. */
    @Override
    public void onConstraintsChanged(WorkDefinition spec, ConstraintsState state) {
        spec.constraintsMet = state == ConstraintsState.Met.INSTANCE;
        run(spec);
    }

    private void run(WorkDefinition spec) {
        if (spec.cancelled || !spec.due || !spec.constraintsMet) {
            return;
        }
        spec.due = false;
        Result result;
        try {
            Worker worker = spec.workerClass.getConstructor(Context.class, WorkerParameters.class)
                .newInstance(context, new WorkerParameters(spec.runAttemptCount));
            result = worker.doWork();
        } catch (Throwable e) {
            Logger.get().warning(TAG, "Work " + spec.id + " failed: " + e);
            result = null;
        }
        long now = SystemClock.uptimeMillis();
        if (result instanceof Result.Retry) {
            spec.runAttemptCount++;
            runAt(spec, now + (long) Math.min(MAX_BACKOFF_MILLIS, BACKOFF_MILLIS * Math.pow(2, spec.runAttemptCount - 1)));
        } else if (result != null && spec.intervalDuration > 0) {
            spec.runAttemptCount = 0;
            spec.periodStartTime = now;
            runAt(spec, now + spec.intervalDuration);
        } else {
            stop(spec);
            uniqueWork.values().remove(spec);
        }
    }

    private void runAt(WorkDefinition spec, long uptimeMillis) {
        timers.removeCallbacksAndMessages(spec);
        timers.postAtTime(() -> taskExecutor.execute(() -> {
            spec.due = true;
            run(spec);
        }), spec, uptimeMillis);
    }

    private void stop(WorkDefinition spec) {
        spec.cancelled = true;
        timers.removeCallbacksAndMessages(spec);
        Job job = tracking.remove(spec);
        if (job != null) {
            job.cancel(null);
        }
    }
}
