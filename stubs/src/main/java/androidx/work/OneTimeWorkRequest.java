// Stand-in for androidx.work's OneTimeWorkRequest: work that runs until it succeeds.
package androidx.work;

import core.WorkDefinition;

public final class OneTimeWorkRequest {

    public final WorkDefinition spec;

    public OneTimeWorkRequest(WorkDefinition spec) {
        this.spec = spec;
    }
}
