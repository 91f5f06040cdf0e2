// Stand-in for androidx.work's WorkerParameters: what a Worker is started with.
package androidx.work;

public final class WorkerParameters {

    public final int runAttemptCount;

    public WorkerParameters(int runAttemptCount) {
        this.runAttemptCount = runAttemptCount;
    }
}
