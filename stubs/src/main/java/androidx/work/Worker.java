// Stand-in for androidx.work's Worker: WorkManagerCore creates it from the request's class and runs doWork.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {

    private final Context appContext;
    private final WorkerParameters params;

    public Worker(Context appContext, WorkerParameters params) {
        this.appContext = appContext;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    /** How many times this work has run before: 0 on the first run, one more after each retry. */
    public final int getRunAttemptCount() {
        return params.runAttemptCount;
    }

    public abstract Result doWork();
}
