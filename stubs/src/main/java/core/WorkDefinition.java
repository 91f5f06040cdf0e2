// Stand-in for androidx.work's WorkSpec: what to run, when and under which constraints, and where
// its runs stand. WorkManagerCore reads and writes the run state on its task executor only.
package core;

import androidx.work.Constraints;
import androidx.work.Logger;
import androidx.work.Worker;

public final class WorkDefinition {

    public static final String TAG = Logger.tagWithPrefix("WorkSpec");

    public final String id;
    public final Class<? extends Worker> workerClass;
    /** 0 for one-time work. */
    public long intervalDuration;
    public long flexDuration;
    public Constraints constraints = Constraints.NONE;

    public int runAttemptCount;
    /** Uptime of the last periodic success, 0 before it. */
    public long periodStartTime;
    public boolean due;
    public boolean constraintsMet;
    public boolean cancelled;

    public WorkDefinition(String id, Class<? extends Worker> workerClass) {
        this.id = id;
        this.workerClass = workerClass;
    }
}
