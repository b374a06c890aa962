/*
 * Covers the search screen and the search helpers on Main. The first test types "hotel" by
 * multi-tap and runs a search. It checks that the results replace the main list, and that opening
 * a result shows only its matching phrase. The second test calls ChuanHoa, Delimiter and Search
 * directly, and it sets iCharSets to 2 and iSubject to 0 before returning to the screen. It then
 * checks the messages for an empty keyword and an invalid keyword.
 */
package TorviRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.WordGroup;

public class SearchTest {

    /**
     * Multi-tap codes for "hotel": h is the second letter of 52, o the third of 54, t the first of
     * 56, e the second of 51 and l the third of 53.
     */
    private static final int[] HOTEL = {52, 52, 54, 54, 54, 56, 51, 51, 53, 53, 53};

    @Test
    public void searchOpensTheResultsInTheMainList() throws Exception {
        Main m = Host.start();
        Host.press(-6, 50);
        assertSame(m.searchForm, Host.current());
        assertTrue("the current subject is checked", m.searchForm.subjectList.isChecked(0));
        Host.press(HOTEL);
        assertEquals("hotel", m.searchForm.searchField.getText());
        // After a down press and 53, fire runs the search, and the message reports three matches.
        Host.press(-2, 53, -5);
        assertEquals("3 tình huống phù hợp.", Host.field(m.searchForm.messageBox, "text"));
        Host.press(-7);
        assertSame(m.SiForm, Host.current());
        assertEquals(3, m.SiForm.resultList.getItemCount());
        assertEquals("Nhận phòng", m.SiForm.resultList.getItem(0));
        assertEquals("Đi công tác", m.SiForm.resultList.getItem(2));
        // The first down leaves the box for row 0, and two more reach index 2, the third result.
        Host.press(-2, -2, -2, -5);
        assertEquals("Đi công tác", Host.field(m.fullSubjectForm.titleLabel, "text"));
        assertEquals("only the matching phrase", "- Công ty sẽ trả tiền khách sạn.\n-> The company will pay for the hotel.\n",
                Host.field(m.fullSubjectForm.contentBox, "text"));
    }

    @Test
    public void searchRules() throws Exception {
        Main m = Host.start();
        // ChuanHoa trims spaces and the delimiters around a word, but a string made only of a
        // delimiter is kept; Delimiter is 1 only for a single delimiter character.
        assertEquals("hello", m.ChuanHoa(" (hello!) "));
        assertEquals("a lone delimiter stays", "!", m.ChuanHoa("!"));
        assertEquals(1, m.Delimiter("."));
        assertEquals(0, m.Delimiter(".."));
        assertEquals(0, m.Delimiter("a"));

        m.iSubject = 4;
        m.CurListSituation();
        // Search returns the number of matches and leaves them in CurSitu. Here the query matches
        // a title that differs from it in case.
        assertEquals(1, m.Search(m.uniConvert.decodeName("Checking IN at")));
        assertEquals("Checking in at the hotel", m.CurSitu[0].title);
        assertEquals("the words must follow each other", 0, m.Search("in checking"));
        assertEquals(1, m.Search("me"));
        WordGroup apologizing = null;
        for (WordGroup g : m.CurSitu) {
            if (g.title.equals("Apologizing")) {
                apologizing = g;
            }
        }
        assertEquals("the full stop is stripped", 1, apologizing.entries[0].lineCount);
        assertEquals("Excuse me.\r\nXin lỗi.", apologizing.entries[0].lines[0]);
        m.iCharSets = 0;
        // With iCharSets at 0, the plain-letter query "chao hoi" finds the situation whose title
        // is Greetings.
        assertEquals(1, m.Search("chao hoi"));
        assertEquals("Greetings", m.CurSitu[0].title);
        m.iCharSets = 2;
        m.iSubject = 0;
        m.CurListSituation();

        // Fire on an empty keyword shows the empty-keyword message. Key 49 then types a lone
        // delimiter, which gives the invalid-keyword message.
        Host.press(-6, 50, -5);
        assertEquals("Hãy nhập từ khóa.", Host.field(m.searchForm.messageBox, "text"));
        Host.press(-6, 49, -5);
        assertEquals("Từ khóa không hợp lệ.", Host.field(m.searchForm.messageBox, "text"));
        // -7 returns to the main screen and leaves the search field empty.
        Host.press(-6, -7, -6);
        assertSame(m.SiForm, Host.current());
        assertEquals("", m.searchForm.searchField.getText());
    }
}
