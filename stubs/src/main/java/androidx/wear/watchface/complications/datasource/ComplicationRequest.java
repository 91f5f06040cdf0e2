// Stand-in for the Wear complication library's ComplicationRequest: the host asks for data of complicationType.
package androidx.wear.watchface.complications.datasource;

import androidx.wear.watchface.complications.data.ComplicationType;

public final class ComplicationRequest {

    public final ComplicationType complicationType;

    public ComplicationRequest(ComplicationType complicationType) {
        this.complicationType = complicationType;
    }
}
