/*
 * Calls SearchInput.handleKey directly on a canvas that records every command it gets. It checks
 * multi-tap cycling, deletion, and the one-second pause that ends a letter, and that each change
 * reports command -1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import TorviRen.Host;

public class SearchInputTest {

    @Test
    public void multiTapTypesDeletesAndReportsEachChange() throws Exception {
        Host.start();
        final List<Integer> commands = new ArrayList<Integer>();
        BaseCanvas canvas = new BaseCanvas() {
            public void onCommand(int command) {
                commands.add(command);
            }
        };
        SearchInput box = new SearchInput(canvas, "", "");
        canvas.addItem(box, CanvasItem.LAYOUT_TOP);

        // Two taps on 50 give 'b', and two more wrap past 'c' back to 'a'. Keys 51, 48 and 57 then
        // each start a new letter.
        box.handleKey(50);
        box.handleKey(50);
        assertEquals("b", box.getText());
        box.handleKey(50);
        box.handleKey(50);
        assertEquals("the letters cycle", "a", box.getText());
        box.handleKey(51);
        box.handleKey(48);
        box.handleKey(57);
        assertEquals("another key ends the letter", "ad w", box.getText());
        box.handleKey(-8);
        assertEquals("ad ", box.getText());
        // Seven typing taps and one deletion make eight commands.
        assertEquals(8, commands.size());
        for (Integer command : commands) {
            assertEquals(-1, command.intValue());
        }

        box.clearText();
        assertEquals("", box.getText());
        box.handleKey(50);
        // Taps 600 ms apart stay inside the 1000 ms pause, because each tap restarts it, so the
        // third tap gives 'c'. After 1500 ms, the next tap starts a new 'a'.
        Thread.sleep(600);
        box.handleKey(50);
        Thread.sleep(600);
        box.handleKey(50);
        assertEquals("each tap restarts the pause", "c", box.getText());
        Thread.sleep(1500);
        box.handleKey(50);
        assertEquals("the pause ends the letter", "ca", box.getText());
        // clearText adds one command and the four taps add four more, for 13 in all.
        assertEquals(13, commands.size());
    }
}
