// Stand-in for androidx.work's serial task executor: one background thread runs the tasks one at a time, in order.
package executors;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class OrderedExecutor extends ThreadPoolExecutor {

    public OrderedExecutor() {
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), task -> {
            Thread thread = new Thread(task, "WorkManager-task");
            thread.setDaemon(true);
            return thread;
        });
    }
}
