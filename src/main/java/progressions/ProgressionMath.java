package progressions;

import kotlin.internal.ProgressionUtilKt;

public abstract class ProgressionMath {

    /** The last value of start..end stepping by step (Kotlin's progression rule). */
    public static int lastElement(int start, int end, int step) {
        return ProgressionUtilKt.getProgressionLastElement(start, end, step);
    }
}
