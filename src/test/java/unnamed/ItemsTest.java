/*
 * Unit tests for ListBox, CheckListBox, ScrollText, TextItem and BaseCanvas painting, run after
 * the headless host has started. Each test builds its items on a fresh empty anonymous BaseCanvas.
 * Recorder keeps only the strings passed to drawString, so the assertions compare the drawn text,
 * in order.
 */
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
        /**
         * Only drawString records anything, and the other overrides draw nothing.
         */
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
        // An anonymous subclass gives a canvas with no items of its own for each test.
        canvas = new BaseCanvas() {};
    }

    @Test
    public void theFirstPaintDrawsEveryItemBeforeAnyIsMarked() {
        canvas.addItem(new ScrollText(canvas, "Title"), CanvasItem.LAYOUT_TOP);
        Recorder g = new Recorder();
        // A single paint, before any item is marked dirty, must still draw the title text.
        canvas.paint(g);
        assertEquals("[Title]", g.strings.toString());
    }

    @Test
    public void listsWithNothingToSelect() {
        ListBox empty = new ListBox(canvas, 100, 100);
        // Moving on an empty list leaves the selection at -1.
        empty.handleKey(-2);
        empty.handleKey(-1);
        assertEquals(-1, empty.selectedIndex);

        ListBox blanks = new ListBox(canvas, 100, 100);
        blanks.addItem("  a");
        blanks.addItem("  b");
        // The down key must return with some row selected, rather than looping over these indented
        // entries.
        blanks.handleKey(-2);
        assertTrue("a list of empty items stops after one round", blanks.selectedIndex >= 0);

        // The check list is drawn, opened and closed, then drawn again; collapsed with no row
        // checked, it shows only its first row.
        CheckListBox boxes = new CheckListBox(canvas, (byte) 0, 2, false, true);
        boxes.addItem("first");
        boxes.addItem("second");
        boxes.draw(new Recorder());
        boxes.setActive(true);
        boxes.setActive(false);
        Recorder g = new Recorder();
        boxes.draw(g);
        assertEquals("collapsed with no row checked", "[first]", g.strings.toString());
    }

    @Test
    public void textsDrawEveryLine() {
        ScrollText help = new ScrollText(canvas, "", 0, 0);
        help.width = 200;
        help.height = 200;
        help.setScrollable(false);
        // With scrolling off and room for every line, each line is drawn exactly as written,
        // including a lone dash and an indented dash.
        help.setText("*Keys\n-\n -\nend");
        Recorder g = new Recorder();
        help.draw(g);
        assertEquals("[*Keys, -,  -, end]", g.strings.toString());

        TextItem message = new TextItem(4);
        String word = "";
        // The word grows until it is at least 150 pixels wide, which is wider than the 100-pixel
        // line. Wrapping must then give it a line of its own, with its trailing space.
        while (message.font.stringWidth(word) < 150) {
            word += "x";
        }
        message.width = 100;
        message.setContent(canvas, "Ok " + word + " done", (byte) 1, 200, 0);
        g = new Recorder();
        message.draw(g);
        assertEquals("a word wider than the line takes a line whole", "[Ok , " + word + " , done]", g.strings.toString());
    }
}
