/*
 * Starts constraint tracking for one work definition as a coroutine on the given dispatcher and
 * returns a Job that controls it. TAG is a prefixed log tag built once when the class loads.
 */
package app.constraints;

import androidx.work.Logger;

import core.WorkDefinition;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import kotlin.coroutines.EmptyCoroutineContext;

public abstract class ConstraintsTrackerKt {
    public static final String TAG;
    static {
        String tagWithPrefix = Logger.tagWithPrefix("WorkConstraintsTracker");
        TAG = tagWithPrefix;
    }

    /** Launches a job on the dispatcher that reports constraint changes to the listener. */
    public static final Job createConstraintsTracker(ConstraintsTracker tracker, WorkDefinition workSpec, CoroutineDispatcher dispatcher, ConstraintsListener listener) {
        // The new Job has no parent and becomes the parent of the launched coroutine through the
        // scope's context, so cancelling the returned Job stops the ConstraintsListenerJob block.
        Job job = JobKt.Job(null);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher.plus(job)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConstraintsListenerJob(tracker, workSpec, listener));
        return job;
    }
}
