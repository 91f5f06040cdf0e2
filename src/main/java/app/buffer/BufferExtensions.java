/*
 * Helpers over okio buffers: a hex digit byte table, a line reader that also consumes the line
 * terminator, and a matcher that walks an Options trie to find which option the buffered bytes
 * start with. The matcher reads segments in place through their next links and never consumes
 * bytes, so any skipping is left to the caller.
 */
package app.buffer;

import kotlin.text.Charsets;

import okio.Buffer;
import okio.Options;
import okio.Segment;

import java.io.EOFException;

public abstract class BufferExtensions {
    /**
     * Entry i is the UTF-8 byte of hex digit i, so index 10 holds the byte of 'a'.
     */
    public static final byte[] hexDigitBytes;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        hexDigitBytes = bytes;
    }

    /**
     * limit indexes the terminator byte. If the byte before it is 13, the string stops before that
     * byte and two bytes are skipped: with bytes a, b, 13, terminator and limit 3 it returns "ab"
     * and consumes all four. The limit > 0 test avoids reading index -1, and limit 0 returns an
     * empty string.
     */
    public static final String readUtf8Line(Buffer buffer, long limit) throws EOFException {
        if (limit > 0 && buffer.getByte(limit - 1) == 13) {
            String readUtf8 = buffer.readString(limit - 1, Charsets.UTF_8);
            buffer.skip(2);
            return readUtf8;
        } else {
            String readUtf82 = buffer.readString(limit, Charsets.UTF_8);
            buffer.skip(1);
            return readUtf82;
        }
    }

    /**
     * Walks the options trie over the buffered bytes. Returns the index of the matched option,
     * -1 when nothing matches, or -2 when the buffer runs out inside a prefix and
     * selectTruncated is set.
     */
    public static final int selectFromOptions(Buffer buffer, Options options, boolean selectTruncated) {
        Segment head = buffer.head;
        if (head == null) {
            return !selectTruncated ? -1 : -2;
        }
        int bufferOffset = head.pos;
        int bufferLimit = head.limit;
        byte[] data = head.data;
        Segment s = head;
        // Holds the last option that ended at a visited node, so a shorter option is returned when
        // a longer one stops matching.
        int result = -1;
        int trieIndex = 0;

        navigate:
        while (true) {
            // Each node begins with two ints. The first is -n for a scan of n literal bytes or n
            // for a select among n bytes. The second is the index of the option ending here, or
            // -1.
            int[] trie = options.getTrie$okio();
            int scanOrSelect = trie[trieIndex];
            int possiblePrefix = trie[trieIndex + 1];
            trieIndex += 2;
            if (possiblePrefix != -1) {
                result = possiblePrefix;
            }
            // Null means the previous step used the last byte, and this node's prefix option was
            // already recorded above.
            if (s == null) {
                break;
            }

            int nextStep;
            int nextOffset;
            if (scanOrSelect < 0) {
                // Scan: each following byte must match the trie in sequence.
                int scanLimit = trieIndex + (scanOrSelect * -1);
                while (true) {
                    nextOffset = bufferOffset + 1;
                    int value = data[bufferOffset] & 0xff;
                    int nextTrieIndex = trieIndex + 1;
                    if (value != trie[trieIndex]) {
                        return result;
                    }
                    boolean scanComplete = nextTrieIndex == scanLimit;
                    // Segments form a ring, so coming back to head means there is no more data.
                    // Before the scan ends that is truncation; at its last byte s becomes null, so
                    // the next node is still visited.
                    if (nextOffset == bufferLimit) {
                        s = s.next;
                        nextOffset = s.pos;
                        bufferLimit = s.limit;
                        data = s.data;
                        if (s == head) {
                            if (!scanComplete) {
                                break navigate;
                            }
                            s = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[nextTrieIndex];
                        break;
                    }
                    bufferOffset = nextOffset;
                    trieIndex = nextTrieIndex;
                }
            } else {
                // Select: pick the branch whose byte equals the current one.
                nextOffset = bufferOffset + 1;
                int value = data[bufferOffset] & 0xff;
                // The n candidate bytes are followed by n next steps in the same order, so
                // candidate i's step sits n slots after it.
                int selectLimit = trieIndex + scanOrSelect;
                while (true) {
                    if (trieIndex == selectLimit) {
                        return result;
                    }
                    if (value == trie[trieIndex]) {
                        nextStep = trie[trieIndex + scanOrSelect];
                        if (nextOffset == bufferLimit) {
                            s = s.next;
                            nextOffset = s.pos;
                            bufferLimit = s.limit;
                            data = s.data;
                            if (s == head) {
                                s = null;
                            }
                        }
                        break;
                    }
                    trieIndex++;
                }
            }

            // A step of 0 or more is a final option index. A negative step is the negated index of
            // the next node, so -10 continues at trie[10].
            if (nextStep >= 0) {
                return nextStep;
            }
            trieIndex = -nextStep;
            bufferOffset = nextOffset;
        }
        // When selectTruncated is set, running out of data returns -2 even if result already holds
        // a shorter match.
        if (selectTruncated) {
            return -2;
        }
        return result;
    }
}
