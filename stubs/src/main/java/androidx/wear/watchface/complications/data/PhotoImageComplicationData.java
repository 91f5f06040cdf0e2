// Stand-in for the Wear complication library's PhotoImageComplicationData.
package androidx.wear.watchface.complications.data;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public final class PhotoImageComplicationData extends ComplicationData {

    public final Icon photoImage;
    public final PlainComplicationText contentDescription;
    public final PendingIntent tapAction;

    /**
     * Built by constructor in this stub; the library builds it through its Builder instead.
     */
    public PhotoImageComplicationData(Icon photoImage, PlainComplicationText contentDescription,
            PendingIntent tapAction) {
        this.photoImage = photoImage;
        this.contentDescription = contentDescription;
        this.tapAction = tapAction;
    }
}
