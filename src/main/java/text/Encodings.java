/*
 * Names UTF-8 as the default charset, through Kotlin's Charsets constant.
 */
package text;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public abstract class Encodings {
    public static final Charset DEFAULT = Charsets.UTF_8;
}
