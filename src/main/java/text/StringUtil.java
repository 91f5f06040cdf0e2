/*
 * Exposes Kotlin's case-insensitive string equality and prefix tests to Java.
 */
package text;

import kotlin.text.StringsKt;

public abstract class StringUtil {

    public static boolean equalsIgnoreCase(String a, String b) {
        // Two nulls compare equal.
        return StringsKt.equals(a, b, true);
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }
}
