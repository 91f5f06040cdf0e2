/*
 * Checks BufferExtensions and HexUtils against okio and the JDK on the same inputs. The cases are
 * option selection from a buffer spanning two segments, line reading with either line terminator,
 * finding which segment of a segmented snapshot holds a byte, and parsing hex digits.
 */
package app.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.EOFException;
import java.lang.reflect.Method;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.SegmentedByteString;

import org.junit.Test;

/** Each helper against okio's own answer on the same input. */
public class BufferHelpersTest {

    /**
     * GET is a prefix of GETS, and PUT of the input PUTS, so the inputs exercise overlapping
     * options.
     */
    private static final Options OPTIONS = Options.of(
        ByteString.encodeUtf8("GET"), ByteString.encodeUtf8("GETS"), ByteString.encodeUtf8("POST"),
        ByteString.encodeUtf8("PUT"), ByteString.encodeUtf8("PATCH"));

    /** A buffer whose bytes start 8189 bytes into its first segment, so a prefix spans two segments. */
    private static Buffer spanning(String text) throws EOFException {
        // okio segments hold 8192 bytes, so only 3 bytes of text fit in the first one: "GETS /"
        // splits as "GET" and "S /".
        Buffer buffer = new Buffer().writeUtf8("x".repeat(8189)).writeUtf8(text);
        buffer.skip(8189);
        return buffer;
    }

    @Test
    public void selectFromOptionsAgreesWithOkioAcrossSegments() throws Exception {
        // okio's own selection with the truncation flag, okio.internal.-Buffer.selectPrefix
        Method okioSelect = Class.forName("okio.internal.-Buffer").getMethod("selectPrefix", Buffer.class, Options.class, boolean.class);
        // Inputs cover longer and shorter overlapping options, a match with trailing text, no
        // match, text cut short inside an option, and empty input, each with both flag values.
        for (String text : new String[] {"GETS /", "GET /", "PATCH", "PUTS", "POKE", "DELETE", "GE", "PAT", ""}) {
            for (boolean truncated : new boolean[] {false, true}) {
                // Each side gets its own fresh buffer, so neither sees what the other consumed.
                assertEquals(text + " " + truncated, okioSelect.invoke(null, spanning(text), OPTIONS, truncated),
                    BufferExtensions.selectFromOptions(spanning(text), OPTIONS, truncated));
            }
        }
    }

    @Test
    public void readUtf8LineTakesTheTextBeforeTheNewlineAndConsumesTheTerminator() throws Exception {
        Buffer buffer = new Buffer().writeUtf8("ab\r\ncd\nef");
        // indexOf finds the newline at 3 in "ab\r\n". The line comes back as "ab", without the \r,
        // and all four bytes are consumed.
        assertEquals("ab", BufferExtensions.readUtf8Line(buffer, buffer.indexOf((byte) '\n')));
        // The next newline is at 2 in "cd\nef", leaving only "ef".
        assertEquals("cd", BufferExtensions.readUtf8Line(buffer, buffer.indexOf((byte) '\n')));
        assertEquals("ef", buffer.readUtf8());
    }

    @Test
    public void binarySearchSegmentFindsTheSegmentHoldingEachByte() throws Exception {
        // 20000 bytes fill two 8192-byte segments and put 3616 bytes in a third.
        SegmentedByteString bytes = (SegmentedByteString) new Buffer().writeUtf8("y".repeat(20000)).snapshot();
        int[] directory = bytes.getDirectory$okio();
        assertEquals(3, bytes.getSegments$okio().length);
        // Stepping by 97 samples 207 indices, from 0 to 19982.
        for (int index = 0; index < bytes.size(); index += 97) {
            int segment = HexUtils.binarySearchSegment(bytes, index);
            // Segment s must cover the offsets from directory[s-1], or 0 for the first segment, up
            // to directory[s].
            assertEquals(true, (segment == 0 ? 0 : directory[segment - 1]) <= index && index < directory[segment]);
        }
    }

    @Test
    public void hexDigitsOfEitherCaseAndNothingElse() {
        // The range '0'..'f' also passes punctuation and upper-case letters. Only characters that
        // Character.digit reads in base 16 are checked, and each is checked in both cases.
        for (char c = '0'; c <= 'f'; c++) {
            if (Character.digit(c, 16) >= 0) {
                assertEquals(Character.digit(c, 16), HexUtils.hexDigitToInt(c));
                assertEquals(Character.digit(c, 16), HexUtils.hexDigitToInt(Character.toUpperCase(c)));
            }
        }
        // 'g' is the first letter past the hex digits.
        assertThrows(IllegalArgumentException.class, () -> HexUtils.hexDigitToInt('g'));
    }
}
