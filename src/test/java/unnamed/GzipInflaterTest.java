/*
 * Tests GzipInflater.inflate on data packed by java.util.zip. Before each round trip compares the
 * output, it checks which DEFLATE block type the packer chose, so the stored, fixed-Huffman and
 * dynamic-Huffman paths all run. A hand-built stream covers a repeat code that crosses from
 * literal lengths into distance lengths, and a bad magic number must throw.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class GzipInflaterTest {

    private static byte[] gzip(byte[] data, final int level) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The anonymous subclass sets the level on the protected Deflater def in an instance
        // initializer, because GZIPOutputStream takes no level argument.
        try (GZIPOutputStream gz = new GZIPOutputStream(out) {
            { def.setLevel(level); }
        }) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    /** inflates data packed at a level and checks the first block had the expected type */
    private static void roundTrip(byte[] data, int level, int blockType) throws IOException {
        byte[] packed = gzip(data, level);
        // With no optional header fields, byte 10 is the first byte after the 10-byte gzip header.
        // Bit 0 is BFINAL and bits 1 and 2 hold BTYPE: 0 is stored, 1 fixed and 2 dynamic.
        assertEquals("block type", blockType, (packed[10] >> 1) & 3);
        assertArrayEquals(data, GzipInflater.inflate(packed));
    }

    @Test
    public void storedFixedAndDynamicBlocksInflate() throws IOException {
        byte[] text = "Xin chào|\r\nHello\r\n".getBytes(StandardCharsets.UTF_8);
        roundTrip(text, 0, 0);
        roundTrip(text, 9, 1);
        // 3000 characters drawn from a short phrase are long enough for level 9 to choose a
        // dynamic block, and the fixed seed keeps that choice repeatable.
        StringBuilder long_ = new StringBuilder();
        Random random = new Random(7);
        for (int i = 0; i < 3000; i++) {
            long_.append("chào hỏi cảm ơn tạm biệt ".charAt(random.nextInt(25)));
        }
        roundTrip(long_.toString().getBytes(StandardCharsets.UTF_8), 9, 2);
    }

    @Test
    public void aRepeatRunsOnFromTheLiteralIntoTheDistanceLengths() throws IOException {
        // "aaaa" in one dynamic block: 'a' has length 1, end and match codes 2, and one repeat of
        // 2 covers the last match code and all four distance codes.
        byte[] packed = {31, -117, 8, 0, 0, 0, 0, 0, 0, -1, 13, -61, 5, 1, 0, 0, 0, -128, -96, -83, -4, 63,
                97, -102, 0, 69, -27, -104, -83, 4, 0, 0, 0};
        assertArrayEquals("aaaa".getBytes(StandardCharsets.UTF_8), GzipInflater.inflate(packed));
    }

    @Test(expected = IOException.class)
    public void badMagicNumberThrows() throws IOException {
        byte[] packed = gzip(new byte[] {1, 2, 3}, 6);
        // Changing the first gzip magic byte from 0x1f must make inflate throw IOException.
        packed[0] = 0x1e;
        GzipInflater.inflate(packed);
    }
}
