// Stand-in for the Wear complication library's ComplicationData: what a data source answers the host.
package androidx.wear.watchface.complications.data;

public abstract class ComplicationData {
}
