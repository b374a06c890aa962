/*
 * Exercises the menu that -6 opens on the main screen, and the screens it leads to: subject
 * chooser, about text and help text. Digit keys 49 to 54 pick entries one to six directly, and
 * fire opens the highlighted entry. The @Before check requires the main screen, because every test
 * shares the one MIDlet that Host.start keeps, so each test must end back there.
 */
package TorviRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {

    private Main m;

    @Before
    public void onTheMainScreen() throws Exception {
        m = Host.start();
        assertSame(m.SiForm, Host.current());
    }

    @Test
    public void menuOpensOnItsFirstEntriesAndCloses() throws Exception {
        // The menu is a list with a visible flag; closing it with -6 leaves SiForm as the current
        // screen.
        Host.press(-6);
        assertTrue(m.menuList.visible);
        assertEquals("Chọn chủ đề", m.menuList.getItem(0));
        assertEquals("Thoát", m.menuList.getItem(5));
        assertEquals("the first entries are in view", 0, m.menuList.topIndex);
        Host.press(-2, -2);
        assertEquals(2, m.menuList.selectedIndex);
        Host.press(-6);
        assertFalse(m.menuList.visible);
        assertSame(m.SiForm, Host.current());
        Host.press(-6, -5);
        assertSame("fire opens the selected entry", m.setForm, Host.current());
        // This -6 leaves the settings screen, so the next test starts on the main screen.
        Host.press(-6);
    }

    @Test
    public void chooseSubject() throws Exception {
        Host.press(-6, 49);
        assertSame(m.chooseForm, Host.current());
        assertEquals(5, m.chooseForm.subjectList.getItemCount());
        assertEquals("Tất cả", m.chooseForm.subjectList.getItem(4));
        // The left soft key leaves the chooser without applying the highlighted subject.
        Host.press(-2, -2, -6);
        assertSame(m.SiForm, Host.current());
        assertEquals("the left soft key changes nothing", 31, m.SiForm.resultList.getItemCount());
        // Fire applies the third subject: the list now has 38 rows, the search box is cleared, and
        // the box takes focus.
        Host.press(-6, 49, -2, -2, -5);
        assertEquals(2, m.iSubject);
        assertEquals(38, m.SiForm.resultList.getItemCount());
        assertEquals("Ở chợ", m.SiForm.resultList.getItem(0));
        assertEquals("", m.SiForm.searchBox.getText());
        assertTrue(m.SiForm.searchBox.active);
        // 52 followed by -7 lists all 155 situations, and 48 followed by fire brings back the
        // 31-row list.
        Host.press(-6, 49, 52, -7);
        assertEquals(155, m.SiForm.resultList.getItemCount());
        Host.press(-6, 49, 48, -5);
        assertEquals(31, m.SiForm.resultList.getItemCount());
    }

    @Test
    public void aboutAndHelpShowTheirTexts() throws Exception {
        Host.press(-6, 52);
        assertSame(m.aboutForm, Host.current());
        String about = (String) Host.field(m.aboutForm.contentBox, "text");
        // drawing the box drops the first of its two leading newlines, so trim them both
        assertTrue(about, about.trim().startsWith("*Sổ tay đàm thoại Việt - Anh\n- 155 tình huống"));
        Host.press(-2);
        // One down press scrolls the about box by one step.
        assertEquals(1, Host.field(m.aboutForm.contentBox, "scrollOffset"));
        Host.press(-5, -6, 53);
        assertSame(m.helpForm, Host.current());
        String help = (String) Host.field(m.helpForm.contentBox, "text");
        assertTrue(help, help.startsWith("*Hướng dẫn sử dụng\n- Gõ chữ"));
        // Pound scrolls the help box five steps at once.
        Host.press(35);
        assertEquals(5, Host.field(m.helpForm.contentBox, "scrollOffset"));
        Host.press(-5);
        assertSame(m.SiForm, Host.current());
    }
}
