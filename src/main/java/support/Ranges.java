/*
 * Exposes Kotlin's int coerceIn to Java; min above max throws IllegalArgumentException.
 */
package support;

import kotlin.ranges.RangesKt;

public abstract class Ranges {

    /** value kept within min..max. */
    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
