// Stand-in for androidx.work's ListenableWorker.Result.
package androidx.work;

public abstract class o_2 {
}
