// Stand-in for androidx.work's unique periodic enqueue: new work under the name is enqueued; work
// already there gets the new interval, flex and constraints when policy is REPLACE, else stays.
package workimpl;

import androidx.work.PeriodicWorkRequest;

import core.PendingOperation;
import core.WorkDefinition;

public final class UniquePeriodicRunnable implements Runnable {

    private final WorkManagerCore workManager;
    private final String name;
    private final PendingOperation operation;
    private final Runnable enqueueNew;
    private final PeriodicWorkRequest request;
    private final int policy;

    public UniquePeriodicRunnable(WorkManagerCore workManager, String name, PendingOperation operation,
            Runnable enqueueNew, PeriodicWorkRequest request, int policy) {
        this.workManager = workManager;
        this.name = name;
        this.operation = operation;
        this.enqueueNew = enqueueNew;
        this.request = request;
        this.policy = policy;
    }

    @Override
    public void run() {
        WorkDefinition existing = workManager.uniqueWork.get(name);
        if (existing == null) {
            enqueueNew.run();
            return;
        }
        if (policy == WorkManagerCore.REPLACE) {
            workManager.updatePeriodic(existing, request.spec);
        }
        operation.done = true;
    }
}
