// Stand-in for the Wear complication library's ComplicationType.
package androidx.wear.watchface.complications.data;

public enum ComplicationType {
    SHORT_TEXT,
    PHOTO_IMAGE
}
