/*
 * Drives the main situation screen through the headless host. Before each test it closes any
 * screen left open and calls switchMainForm, so every test starts on an empty search box above the
 * full list. The tests cover list navigation and the wrap between box and list, multi-tap typing
 * that selects the first matching title, and opening a situation to read it and step to other
 * situations.
 */
package TorviRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class MainScreenTest {

    private Main m;

    @Before
    public void backToTheEmptyBox() throws Exception {
        m = Host.start();
        // Fire closes a screen that an earlier test left open.
        if (Host.current() != m.SiForm) {
            Host.press(-5);
        }
        // switchMainForm is called directly, and settle then waits until the display has handled
        // the change.
        m.switchMainForm();
        Host.settle();
    }

    private int selected() {
        return m.SiForm.resultList.selectedIndex;
    }

    @Test
    public void browseTheList() throws Exception {
        Host.press(-2);
        assertTrue(m.SiForm.resultList.active);
        assertEquals("Chào hỏi", m.SiForm.searchBox.getText());
        Host.press(-4, -4, -3);
        assertEquals(4, selected());
        // With the list active, key 55 moves the selection to row 7, and the box shows that row's
        // title.
        Host.press(55);
        assertEquals(7, selected());
        assertEquals("Hỏi giờ", m.SiForm.searchBox.getText());
        // Seven ups take row 7 to row 0. One more up returns focus to the box, and another wraps
        // to row 30, the last of the 31 rows.
        Host.press(-1, -1, -1, -1, -1, -1, -1);
        assertEquals(0, selected());
        Host.press(-1);
        assertTrue("up on the first row returns to the box", m.SiForm.searchBox.active);
        Host.press(-1);
        assertEquals("up from the box wraps to the last row", 30, selected());
        Host.press(-2);
        assertTrue("down on the last row returns to the box", m.SiForm.searchBox.active);
        assertFalse(m.SiForm.resultList.active);
    }

    @Test
    public void typeToFind() throws Exception {
        // Three taps on 50 cycle a, b, c, and the list selects a title that starts with C in
        // either case.
        Host.press(50, 50, 50);
        assertEquals("c", m.SiForm.searchBox.getText());
        assertEquals("Chào hỏi", m.SiForm.resultList.getSelectedItem());
        // Star (42) moves to the next matching title, and pound (35) moves back one.
        Host.press(42);
        assertEquals("Cảm ơn", m.SiForm.resultList.getSelectedItem());
        Host.press(42);
        assertEquals("Chúc mừng", m.SiForm.resultList.getSelectedItem());
        Host.press(35);
        assertEquals("Cảm ơn", m.SiForm.resultList.getSelectedItem());
        Host.press(52, 52);
        assertEquals("ch", m.SiForm.searchBox.getText());
        assertEquals("Chúc mừng", m.SiForm.resultList.getSelectedItem());
        // Key 57 adds 'w'. No title starts with "chw", so the selection stays where it was.
        Host.press(57);
        assertEquals("chw", m.SiForm.searchBox.getText());
        assertEquals("no match keeps the selection", "Chúc mừng", m.SiForm.resultList.getSelectedItem());
        // One press of -7 deletes a letter; holding it clears the box and returns the selection to
        // row 0.
        Host.press(-7);
        assertEquals("ch", m.SiForm.searchBox.getText());
        Host.hold(-7);
        assertEquals("", m.SiForm.searchBox.getText());
        assertEquals(0, selected());
    }

    @Test
    public void readASituation() throws Exception {
        // The first down moves from the box to row 0, the second to row 1, and fire opens that row
        // on the reading screen.
        Host.press(-2, -2, -5);
        assertSame(m.fullSubjectForm, Host.current());
        assertEquals("Giới thiệu bản thân", Host.field(m.fullSubjectForm.titleLabel, "text"));
        assertEquals("(Introducing yourself)", Host.field(m.fullSubjectForm.subtitleLabel, "text"));
        assertEquals("Names\n- Tôi tên là Lan.\n-> My name is Lan.\n- Bạn tên là gì?\n-> What is your name?\n"
                + "- Rất vui được gặp bạn.\n-> Nice to meet you.\n", Host.field(m.fullSubjectForm.contentBox, "text"));
        Host.press(-4);
        assertEquals("Tạm biệt", Host.field(m.fullSubjectForm.titleLabel, "text"));
        Host.press(-6, -3, -6);
        assertEquals("the first situation stops going back", 0, selected());
        // Row 26 is selected directly on the list, and -7 opens it.
        m.SiForm.resultList.setSelectedIndex(26);
        Host.press(-7);
        String dialogue = (String) Host.field(m.fullSubjectForm.contentBox, "text");
        assertTrue(dialogue, dialogue.startsWith("At a party\n- A: Chào, tôi là Tom.\n-> Hi, I'm Tom.\n- B: Chào Tom"));
        // Fire closes the reading screen, and the box shows the title of the situation just read.
        Host.press(-5);
        assertSame(m.SiForm, Host.current());
        assertEquals("Hội thoại: gặp bạn mới", m.SiForm.searchBox.getText());
    }
}
