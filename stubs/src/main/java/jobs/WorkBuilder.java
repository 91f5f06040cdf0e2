// Stand-in for androidx.work's WorkRequest.Builder: the spec under construction.
package jobs;

import androidx.work.Worker;

import core.WorkDefinition;

import java.util.UUID;

public abstract class WorkBuilder {

    public final WorkDefinition spec;

    protected WorkBuilder(Class<? extends Worker> workerClass) {
        this.spec = new WorkDefinition(UUID.randomUUID().toString(), workerClass);
    }

    public abstract Object build();
}
