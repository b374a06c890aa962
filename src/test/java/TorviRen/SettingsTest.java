/*
 * Checks that settings changes take effect at once on every screen. -7 keeps the changes, while -6
 * puts back the theme, charset, colours and title saved before the screen opened.
 */
package TorviRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void confirmedChoicesReachEveryScreen() throws Exception {
        Main m = Host.start();
        Host.press(-6, 51);
        assertSame(m.setForm, Host.current());
        // Each fire confirms the highlighted choice. After these presses, converse, theme and
        // charset all hold 1.
        Host.press(-2, -5, -2, -2, -5);
        assertEquals("a theme recolours at once", 0xffdfffea, m.SiForm.iBgColor);
        Host.press(-2, -2, -2, -2, -2, -5);
        // The charset choice rewrites the settings screen's own title at once.
        assertEquals("a charset relabels at once", "So^? tay dda`m thoa.i", Host.field(m.setForm.titleLabel, "text"));
        Host.press(-7);
        assertSame(m.SiForm, Host.current());
        assertEquals(1, m.iConverse);
        assertEquals(1, m.iTheme);
        assertEquals(1, m.iCharSets);
        // With converse at 1, the list shows English titles. The reading screen shows English
        // first, with the Vietnamese lines in the chosen charset.
        assertEquals("Greetings", m.SiForm.resultList.getItem(0));
        assertEquals("Tie^'p", Host.field(m.fullSubjectForm.nextLabel, "text"));
        Host.press(-5);
        assertEquals("Greetings", Host.field(m.fullSubjectForm.titleLabel, "text"));
        assertEquals("(Cha`o ho?i)", Host.field(m.fullSubjectForm.subtitleLabel, "text"));
        String content = (String) Host.field(m.fullSubjectForm.contentBox, "text");
        assertTrue(content, content.startsWith("Meeting\n- Hello\n-> Xin cha`o\n"));
        // Fire closes the reading screen, so the next test starts on the main screen.
        Host.press(-5);
    }

    @Test
    public void cancelKeepsTheOldChoices() throws Exception {
        Main m = Host.start();
        int theme = m.iTheme;
        int charset = m.iCharSets;
        int background = m.SiForm.iBgColor;
        Object title = Host.field(m.setForm.titleLabel, "text");
        // These presses reach the charset selector, where 49 changes the choice without confirming
        // it.
        Host.press(-6, 51, -2, -2, -2, -2, -5, -2, -2, -2, -2);
        assertTrue(m.setForm.charSetSelector.active);
        Host.press(49);
        assertTrue(m.SiForm.iBgColor != background);
        assertTrue(!title.equals(Host.field(m.setForm.titleLabel, "text")));
        // Cancelling must put back every value saved at the start of the test.
        Host.press(-6);
        assertSame(m.SiForm, Host.current());
        assertEquals(theme, m.iTheme);
        assertEquals(charset, m.iCharSets);
        assertEquals(background, m.SiForm.iBgColor);
        assertEquals(title, Host.field(m.setForm.titleLabel, "text"));
    }
}
