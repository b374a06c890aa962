package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void splitKeepsEmptyPieces() {
        assertArrayEquals(new String[] {""}, StringUtils.split("", "|"));
        assertArrayEquals(new String[] {"a", "b", ""}, StringUtils.split("a|b|", "|"));
        assertArrayEquals(new String[] {"a", "", "b"}, StringUtils.split("a\r\n\r\nb", "\r\n"));
    }
}
