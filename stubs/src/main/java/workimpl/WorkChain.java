// Stand-in for androidx.work's WorkContinuation: enqueues one-time work under a unique name.
package workimpl;

import androidx.work.OneTimeWorkRequest;

import java.util.List;

public final class WorkChain {

    private final WorkManagerCore workManager;
    private final String name;
    private final int policy;
    private final List<?> requests;

    public WorkChain(WorkManagerCore workManager, String name, int policy, List<?> requests) {
        this.workManager = workManager;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    /**
     * Returns nothing here, unlike the library's enqueue, which returns an Operation to observe.
     */
    public void enqueue() {
        workManager.taskExecutor.execute(() -> {
            for (Object request : requests) {
                workManager.enqueueUnique(name, policy, ((OneTimeWorkRequest) request).spec);
            }
        });
    }
}
