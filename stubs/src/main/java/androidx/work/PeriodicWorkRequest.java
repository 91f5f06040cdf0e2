// Stand-in for androidx.work's PeriodicWorkRequest: work that runs again one interval after each success.
package androidx.work;

import core.WorkDefinition;

public final class PeriodicWorkRequest {

    public final WorkDefinition spec;

    public PeriodicWorkRequest(WorkDefinition spec) {
        this.spec = spec;
    }
}
