// Stand-in for androidx.work's request builders: kind 0 builds a OneTimeWorkRequest, 1 a PeriodicWorkRequest.
package androidx.work;

import jobs.WorkBuilder;

public final class WorkRequestBuilder extends WorkBuilder {

    public final int kind;

    public WorkRequestBuilder(Class<? extends Worker> workerClass, int kind) {
        super(workerClass);
        this.kind = kind;
    }

    @Override
    public Object build() {
        return kind == 0 ? new OneTimeWorkRequest(spec) : new PeriodicWorkRequest(spec);
    }
}
