/*
 * Tests that StringUtils.split keeps empty pieces, even trailing ones, and that readBytes returns
 * only the bytes present when the stream ends early.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void splitKeepsEmptyPieces() {
        assertArrayEquals(new String[] {""}, StringUtils.split("", "|"));
        assertArrayEquals(new String[] {"a", "b", ""}, StringUtils.split("a|b|", "|"));
        assertArrayEquals(new String[] {"a", "", "b"}, StringUtils.split("a\r\n\r\nb", "\r\n"));
    }

    /**
     * The timeout makes a read that keeps looping past end of stream fail rather than hang.
     */
    @Test(timeout = 5000)
    public void readBytesStopsWhereTheStreamEnds() {
        byte[] got = new StringUtils().readBytes(new ByteArrayInputStream(new byte[] {1, 2}), 5);
        assertArrayEquals(new byte[] {1, 2}, got);
    }
}
