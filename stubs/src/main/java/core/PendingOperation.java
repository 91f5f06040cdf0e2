// Stand-in for androidx.work's Operation: done once the enqueue it stands for has been carried out.
package core;

public final class PendingOperation {
    public volatile boolean done;
}
