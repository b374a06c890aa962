package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import TorviRen.Host;

public class ItemsTest {

    /** Draws nothing and keeps the strings drawn, in order. */
    static final class Recorder extends Graphics {
        final List<String> strings = new ArrayList<String>();
        public void drawString(String s, int x, int y, int anchor) { strings.add(s); }
        public void setColor(int rgb) {}
        public void setColor(int r, int g, int b) {}
        public void setFont(Font font) {}
        public void fillRect(int x, int y, int w, int h) {}
        public void drawRect(int x, int y, int w, int h) {}
        public void drawLine(int x1, int y1, int x2, int y2) {}
        public void drawImage(Image img, int x, int y, int anchor) {}
        public void fillArc(int x, int y, int w, int h, int start, int arc) {}
        public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {}
    }

    private BaseCanvas canvas;

    @Before
    public void host() throws Exception {
        Host.start();
        canvas = new BaseCanvas() {};
    }

    @Test
    public void theFirstPaintDrawsEveryItemBeforeAnyIsMarked() {
        canvas.addItem(new ScrollText(canvas, "Title"), Item2.LAYOUT_TOP);
        Recorder g = new Recorder();
        canvas.paint(g);
        assertEquals("[Title]", g.strings.toString());
    }
}
