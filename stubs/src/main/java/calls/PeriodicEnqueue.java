// Stand-in for androidx.work's enqueue of new unique periodic work (run on the task executor).
package calls;

import androidx.work.PeriodicWorkRequest;

import core.PendingOperation;

import workimpl.WorkManagerCore;

public final class PeriodicEnqueue implements Runnable {

    private final PeriodicWorkRequest request;
    private final WorkManagerCore workManager;
    private final String name;
    private final PendingOperation operation;
    private final int policy;

    public PeriodicEnqueue(PeriodicWorkRequest request, WorkManagerCore workManager, String name,
            PendingOperation operation, int policy) {
        this.request = request;
        this.workManager = workManager;
        this.name = name;
        this.operation = operation;
        this.policy = policy;
    }

    @Override
    public void run() {
        // Here the spec goes only into an in-memory map, where the library's enqueue writes it to
        // its database.
        workManager.enqueueUnique(name, policy, request.spec);
        operation.done = true;
    }
}
