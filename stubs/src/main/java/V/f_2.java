// Stand-in for the Wear complication library's PlainComplicationText.
package V;

import android.support.wearable.complications.ComplicationText;

public final class f_2 {

    public final ComplicationText text;

    public f_2(ComplicationText text) {
        this.text = text;
    }
}
