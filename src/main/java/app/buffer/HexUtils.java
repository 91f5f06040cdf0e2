/*
 * Hex digit conversions, plus a lookup of which segment of a segmented byte string holds a given
 * byte.
 */
package app.buffer;

import okio.SegmentedByteString;

public abstract class HexUtils {
    public static final char[] hexDigitChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Both letter cases are accepted, so 'c' and 'C' both give ('c' - 'a') + 10 = 12; any other
     * character throws.
     */
    public static final int hexDigitToInt(char digit) {
        int result;
        if ('0' <= digit && digit <= '9') {
            result = digit - 48;
        } else if ('a' <= digit && digit <= 'f') {
            result = (digit - 97) + 10;
        } else if ('A' <= digit && digit <= 'F') {
            result = (digit - 65) + 10;
        } else {
            throw new IllegalArgumentException("Unexpected hex digit: " + digit);
        }
        return result;
    }

    /** Returns the index of the segment that holds the byte at the given position. */
    public static final int binarySearchSegment(SegmentedByteString buffer, int index) {
        // The first segmentCount directory entries are cumulative end offsets, and searching for
        // index + 1 finds the first segment whose end exceeds index. Example: directory 3, 7 with
        // index 3 gives target 4; the loop ends with low 1, and ~(-2) returns 1.
        int target = index + 1;
        int segmentCount = buffer.getSegments$okio().length;
        int[] directory = buffer.getDirectory$okio();
        int low = 0;
        int high = segmentCount - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int value = directory[mid];
            if (value < target) {
                low = mid + 1;
            } else if (value <= target) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        int insertionPoint = -low - 1;
        return insertionPoint < 0 ? ~insertionPoint : insertionPoint;
    }
}
