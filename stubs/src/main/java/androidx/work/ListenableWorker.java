// Stand-in for androidx.work's ListenableWorker, the base of Worker; here it holds only Result.
package androidx.work;

public abstract class ListenableWorker {

    // Stand-in for androidx.work's ListenableWorker.Result.
    public abstract static class Result {

        // Stand-in for Result.retry(): run the work again after a backoff.
        public static final class Retry extends Result {
        }

        // Stand-in for Result.success(data).
        public static final class Success extends Result {

            public final Data outputData;

            public Success(Data outputData) {
                this.outputData = outputData;
            }
        }
    }
}
