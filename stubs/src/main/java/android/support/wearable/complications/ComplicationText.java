// Stand-in for the Wear support library's ComplicationText: a plain text.
package android.support.wearable.complications;

public final class ComplicationText {

    public final CharSequence text;

    private ComplicationText(CharSequence text) {
        this.text = text;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }
}
