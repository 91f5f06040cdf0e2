package core;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public abstract class Closeables {

    /** Closes c; an error while closing is added to cause, or thrown when cause is null. */
    public static void closeFinally(Closeable c, Throwable cause) {
        CloseableKt.closeFinally(c, cause);
    }
}
