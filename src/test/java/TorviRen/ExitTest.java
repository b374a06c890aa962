/*
 * Checks that changed settings survive an exit. The test sets five setting fields, opens the menu
 * with -6, picks the sixth entry with 54, restarts in the same host, and expects a new Main
 * holding the same values.
 */
package TorviRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class ExitTest {

    @Test
    public void exitSavesTheSettingsForTheNextStart() throws Exception {
        Main m = Host.start();
        m.iConverse = 1;
        m.iLanguage = 1;
        m.iTheme = 3;
        m.iSubject = 2;
        m.iCharSets = 0;
        Host.press(-6, 54);
        Main next = Host.restart();
        assertNotSame(m, next);
        assertEquals(1, next.iConverse);
        assertEquals(1, next.iLanguage);
        assertEquals(3, next.iTheme);
        assertEquals(2, next.iSubject);
        assertEquals(0, next.iCharSets);
        assertEquals("At the market", next.SiForm.resultList.getItem(0));
    }
}
