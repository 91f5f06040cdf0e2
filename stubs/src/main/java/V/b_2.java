// Stand-in for the Wear complication library's ComplicationType.
package V;

public enum b_2 {
    SHORT_TEXT,
    PHOTO_IMAGE
}
