/*
 * Checks the first screen after start. It expects the title bar, an empty active search box, and
 * the 31 situations of the starting subject, from "Chào hỏi" to "Động viên". It also expects the
 * Menu and Xóa labels on the list and a hidden menu.
 */
package TorviRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheMainScreen() throws Exception {
        Main m = Host.start();
        assertSame(m.SiForm, Host.current());
        assertEquals("Đàm thoại V - A", Host.field(m.SiForm.titleItem, "text"));
        assertEquals("", m.SiForm.searchBox.getText());
        assertTrue(m.SiForm.searchBox.active);
        assertEquals(31, m.SiForm.resultList.getItemCount());
        assertEquals("Chào hỏi", m.SiForm.resultList.getItem(0));
        assertEquals("Động viên", m.SiForm.resultList.getItem(30));
        assertEquals("Menu", Host.field(m.SiForm.resultList, "leftText"));
        assertEquals("Xóa", Host.field(m.SiForm.resultList, "rightText"));
        assertFalse(m.menuList.visible);
    }
}
