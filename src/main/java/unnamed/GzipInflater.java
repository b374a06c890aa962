package unnamed;

import java.io.IOException;

/**
 * Bộ giải nén GZIP dùng DEFLATE.
 *
 * Bỏ qua CRC-32 và chỉ đọc một member GZIP.
 */
public final class GzipInflater {

    /**
     * State is static and shared, so only one inflate may run at a time. The finally block resets
     * it between calls.
     */
    private static byte[] input;        // dữ liệu GZIP thô
    private static int inPos;           // vị trí đọc byte hiện tại
    private static int bitBuf;          // bộ đệm bit gần nhất
    private static int bitCount;        // số bit đã dùng trong bitBuf

    private static byte[] output;       // buffer đầu ra đã giải nén
    private static int outPos;          // vị trí ghi đầu ra

    // Dữ liệu bảng Huffman từ RFC 1951
    private static byte[]  lengthExtraBits;
    private static short[] lengthBase;
    private static byte[]  distExtraBits;
    private static short[] distBase;
    private static byte[]  codeLengthOrder;

    /**
     * Giải nén mảng byte GZIP và trả về dữ liệu gốc.
     */
    public static final byte[] inflate(byte[] gzipData) throws IOException {
        try {
            input = gzipData;
            // readBits reads LSB first, so 0x8b1f is magic bytes 1F 8B and 8 is the deflate
            // method. Every header read is whole bytes, keeping bitCount at 0, which the direct
            // inPos skips rely on.
            if (readBits(16) != 0x8b1f || readBits(8) != 8) {
                throw new IOException("Invalid GZIP format");
            }

            int flags = readBits(8);
            inPos += 6; // bỏ qua MTIME (4 byte), XFL (1 byte), OS (1 byte)

            // Optional fields must be skipped in this order: EXTRA, FNAME, FCOMMENT, header CRC.
            if ((flags & 4) != 0) {
                inPos += readBits(16); // bỏ qua trường EXTRA
            }
            if ((flags & 8) != 0) {
                while (input[inPos++] != 0) {} // bỏ qua FNAME
            }
            if ((flags & 16) != 0) {
                while (input[inPos++] != 0) {} // bỏ qua FCOMMENT
            }
            if ((flags & 2) != 0) {
                inPos += 2; // bỏ qua phần FHCRC
            }

            // Đọc kích thước chưa nén từ 4 byte cuối, rồi cấp phát buffer đầu ra
            int savedPos = inPos;
            // The last 4 bytes hold the uncompressed size mod 2^32, little-endian. The output
            // array is sized exactly from it.
            inPos = input.length - 4;
            int outputSize = readBits(16) | (readBits(16) << 16);
            inPos = savedPos;
            output = new byte[outputSize];

            // Khởi tạo bảng tra cứu Huffman (RFC 1951)
            lengthExtraBits  = new byte[]{0,0,0,0,0,0,0,0,1,1,1,1,2,2,2,2,3,3,3,3,4,4,4,4,5,5,5,5,0,99,99};
            // Length tables are indexed by symbol minus 257. Their last entries belong to symbols
            // 286 and 287, which never occur in valid data.
            lengthBase       = new short[]{3,4,5,6,7,8,9,10,11,13,15,17,19,23,27,31,35,43,51,59,67,83,99,115,131,163,195,227,258,0,0};
            distExtraBits    = new byte[]{0,0,0,0,1,1,2,2,3,3,4,4,5,5,6,6,7,7,8,8,9,9,10,10,11,11,12,12,13,13};
            distBase         = new short[]{1,2,3,4,5,7,9,13,17,25,33,49,65,97,129,193,257,385,513,769,1025,1537,2049,3073,4097,6145,8193,12289,16385,24577};
            codeLengthOrder  = new byte[]{16,17,18,0,8,7,9,6,10,5,11,4,12,3,13,2,14,1,15};

            // Giải nén các block DEFLATE cho tới khi gặp cờ final
            int isFinal;
            int blockType;
            do {
                // Block header is 1 bit final flag, then 2 bits type; type 3 is rejected.
                isFinal = readBits(1);
                blockType = readBits(2);
                if (blockType == 0) {
                    storedBlock();
                } else if (blockType == 1) {
                    fixedBlock();
                } else {
                    if (blockType != 2) {
                        throw new IOException("Invalid GZIP block");
                    }
                    dynamicBlock();
                }
            } while (isFinal == 0);

            return output;
        } finally {
            // Runs on success and on error. The returned array stays with the caller; only the
            // static reference is dropped.
            outPos = 0;
            bitBuf = 0;
            bitCount = 0;
            inPos = 0;
            codeLengthOrder  = null;
            distExtraBits    = null;
            lengthExtraBits  = null;
            output = null;
            input  = null;
            distBase      = null;
            lengthBase    = null;
        }
    }

    /** Sao chép một block không nén trực tiếp từ input sang output. */
    private static void storedBlock() {
        // Dropping leftover bits aligns to the next byte, where LEN and NLEN start.
        bitCount = 0;
        int len = readBits(16);
        readBits(16); // đọc NLEN (bù một của LEN)
        System.arraycopy(input, inPos, output, outPos, len);
        inPos += len;
        outPos += len;
    }

    /** Xây dựng bảng Huffman cố định (RFC 1951 §3.2.6) rồi gọi inflateBlock(). */
    private static void fixedBlock() {
        // Fixed code lengths: 0-143 get 8 bits, 144-255 get 9, 256-279 get 7, 280-287 get 8. Trees
        // cover all 288 and 32 symbols.
        byte[] litLengths = new byte[288];
        int i;
        for (i = 0; i < 144; ++i) litLengths[i] = 8;
        for (i = 144; i < 256; ++i) litLengths[i] = 9;
        for (i = 256; i < 280; ++i) litLengths[i] = 7;
        for (i = 280; i < 288; ++i) litLengths[i] = 8;
        int[] litTree = buildHuffman(litLengths, 287);

        byte[] distLengths = new byte[32];
        for (i = 0; i < distLengths.length; ++i) distLengths[i] = 5;
        int[] distTree = buildHuffman(distLengths, 31);

        inflateBlock(litTree, distTree);
    }

    /** Đọc bảng mã động từ luồng bit rồi gọi inflateBlock(). */
    private static void dynamicBlock() {
        // HLIT gives 257..288, HDIST 1..32, HCLEN 4..19. Code-length entries not sent stay 0 and
        // get no code.
        int numLitCodes  = readBits(5) + 257;
        int numDistCodes = readBits(5) + 1;
        int numCLCodes   = readBits(4) + 4;

        byte[] clLengths = new byte[19];
        for (int i = 0; i < numCLCodes; ++i) {
            clLengths[codeLengthOrder[i]] = (byte) readBits(3);
        }

        int[] clTree       = buildHuffman(clLengths, 18);
        // Both length tables are one sequence: a repeat may run on from one into the other.
        byte[] lengths     = decodeLengths(clTree, numLitCodes + numDistCodes);
        byte[] litLengths  = new byte[numLitCodes];
        System.arraycopy(lengths, 0, litLengths, 0, numLitCodes);
        int[] litTree      = buildHuffman(litLengths,  numLitCodes  - 1);
        byte[] distLengths = new byte[numDistCodes];
        System.arraycopy(lengths, numLitCodes, distLengths, 0, numDistCodes);
        int[] distTree     = buildHuffman(distLengths, numDistCodes - 1);

        inflateBlock(litTree, distTree);
    }

    /**
     * Lõi DEFLATE: giải mã các mã literal/length và distance.
     */
    private static void inflateBlock(int[] litTree, int[] distTree) {
        int symbol;
        while ((symbol = decodeSymbol(litTree)) != 256) { // 256 = mã kết thúc block
            if (symbol > 256) {
                int lenIdx = symbol - 257;
                // For example, symbol 265 gives base 11 plus 1 extra bit, so length 11 or 12.
                int length = lengthBase[lenIdx];
                byte extra = lengthExtraBits[lenIdx];
                if (extra > 0) {
                    length += readBits(extra);
                }
                int distSymbol = decodeSymbol(distTree);
                int distance = distBase[distSymbol];
                extra = distExtraBits[distSymbol];
                if (extra > 0) {
                    distance += readBits(extra);
                }
                int copySrc = outPos - distance;
                // Copies one byte at a time so an overlapping match repeats data: distance 1 and
                // length 5 repeat the last byte five times.
                for (int i = 0; i < length; ++i) {
                    output[outPos++] = output[copySrc + i];
                }
            } else {
                output[outPos++] = (byte) symbol; // literal byte
            }
        }
    }

    /** Đọc {@code n} bit (tối đa 16) từ luồng bit, LSB trước. */
    private static int readBits(int n) {
        // bitCount counts bits already used from bitBuf. With bitCount 3 and n 10, 5 bits come
        // from bitBuf, the next byte adds 8 at shift 5, and bitCount becomes (3 + 10) & 7 = 5.
        int result = (bitCount == 0) ? (bitBuf = input[inPos++] & 0xFF)
                                     : (bitBuf >> bitCount);
        for (int filled = 8 - bitCount; filled < n; filled += 8) {
            bitBuf = input[inPos++] & 0xFF;
            result |= (bitBuf << filled);
        }
        bitCount = (bitCount + n) & 7;
        return result & ((1 << n) - 1);
    }

    /** Đọc một mã Huffman, mỗi lần 1 bit. */
    private static int decodeSymbol(int[] tree) {
        // node holds the packed child pair of the current node. A negative value marks a leaf
        // whose low 16 bits are the symbol.
        int node = tree[0];
        while (node >= 0) {
            if (bitCount == 0) {
                bitBuf = input[inPos++] & 0xFF;
            }
            node = ((bitBuf & (1 << bitCount)) == 0)
                   ? tree[node >> 16]
                   : tree[node & 0xFFFF];
            bitCount = (bitCount + 1) & 7;
        }
        return node & 0xFFFF;
    }

    /**
     * Xây dựng cây Huffman dạng mảng từ {@code lengths[0..n]}.
     *
     * Mỗi nút nội bộ i được lưu là tree[i] = (con ứng với bit 0 << 16) | con ứng với bit 1.
     * Nút lá có bit 31 được bật (âm), các bit thấp là symbol.
     */
    private static int[] buildHuffman(byte[] lengths, int maxSymbol) {
        int[] counts = new int[17];
        for (int i = 0; i < lengths.length; ++i) counts[lengths[i]]++;

        int code = 0;
        // Canonical codes per length; zero-length symbols take no codes. For lengths {2,1,3,3},
        // nextCode is 0, 2, 6 for lengths 1, 2, 3, giving codes 0, 10, 110, 111 to symbols 1, 0,
        // 2, 3.
        counts[0] = 0;
        int[] nextCode = new int[17];
        for (int i = 1; i <= 16; ++i) {
            code = (code + counts[i - 1]) << 1;
            nextCode[i] = code;
        }

        // Child index 0 means "no child yet". This works because node 0 is the root and is never a
        // child.
        int[] tree     = new int[(maxSymbol << 1) + 16];
        int   nextNode = 1;

        for (int sym = 0; sym <= maxSymbol; ++sym) {
            int len = lengths[sym];
            if (len == 0) continue;

            int c = nextCode[len]++;
            int node = 0;

            // Code bits go from the top bit down, matching the order decodeSymbol reads them from
            // the stream.
            for (int bit = len - 1; bit >= 0; --bit) {
                if ((c & (1 << bit)) == 0) {       // nhánh bit 0
                    int existing = tree[node] >> 16;
                    if (existing == 0) {
                        tree[node] |= (nextNode << 16);
                        node = nextNode++;
                    } else {
                        node = existing;
                    }
                } else {                           // nhánh bit 1
                    int existing = tree[node] & 0xFFFF;
                    if (existing == 0) {
                        tree[node] |= nextNode;
                        node = nextNode++;
                    } else {
                        node = existing;
                    }
                }
            }
            tree[node] = sym | 0x80000000; // dấu symbol lá
        }
        return tree;
    }

    /**
     * Đọc {@code count} độ dài mã Huffman từ bảng mã (RFC 1951 §3.2.7).
     */
    private static byte[] decodeLengths(int[] clTree, int count) {
        byte[] out = new byte[count];
        int i = 0;
        int prevLength = 0; // độ dài trước đó
        while (i < count) {
            int sym = decodeSymbol(clTree);
            // 16 repeats the previous length 3 to 6 times, 17 writes 3 to 10 zeros, 18 writes 11
            // to 138 zeros.
            if (sym >= 16) {
                int repeat;
                if (sym == 16) {
                    sym = prevLength;        // sao chép lặp lại (2 bit)
                    repeat = 3 + readBits(2);
                } else if (sym == 17) {
                    sym = 0;         // lặp lại số không (3 bit)
                    repeat = 3 + readBits(3);
                } else {
                    sym = 0;         // lặp lại số không (7 bit)
                    repeat = 11 + readBits(7);
                }
                while (repeat-- > 0) {
                    out[i++] = (byte) sym;
                }
            } else if (sym == 0) {
                // The array starts zeroed, so a zero length only advances.
                ++i;     // độ dài 0: giữ nguyên
            } else {
                out[i++] = (byte) sym;
            }
            prevLength = sym;
        }
        return out;
    }
}
