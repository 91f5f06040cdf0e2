// Stand-in for the Wear complication library's PhotoImageComplicationData.
package V;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public final class e_2 extends a_2 {

    public final Icon photoImage;
    public final f_2 contentDescription;
    public final PendingIntent tapAction;

    /**
     * Public here; the library exposes only a Builder.
     */
    public e_2(Icon photoImage, f_2 contentDescription, PendingIntent tapAction) {
        this.photoImage = photoImage;
        this.contentDescription = contentDescription;
        this.tapAction = tapAction;
    }
}
