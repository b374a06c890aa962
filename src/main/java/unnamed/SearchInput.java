package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The edit box at the top of a screen. Digit keys type with phone multi-tap: pressing the same
 * key again within the pause cycles its letters, another key or the pause ends the letter.
 * Every typed change asks the canvas for command -1 and repaints the box.
 */
public final class SearchInput extends CanvasItem implements Runnable {

    /**letters of keys '0' to '9'; '1' types the delimiters*/
    private static final String[] LETTERS = {" ", ".,?!:;/", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};

    /**pause in milliseconds after which a multi-tap letter is ended*/
    private static final long PAUSE = 1000;

    private String text;
    /**shown while the box is empty*/
    private String hint;

    /**the key of the letter still open for cycling, or -1*/
    private int pendingKey = -1;
    private int tapCount;
    private DelayedTask pause;

    public SearchInput(BaseCanvas canvas, String text, String hint) {
        this.canvas = canvas;
        this.text = text;
        this.hint = hint;
        // One text line plus padding above and below and one pixel for each border line: a 16
        // pixel font gives 16 + 6 + 2 = 24.
        height = font.getHeight() + 2 * paddingY + 2;
    }

    public final synchronized void setText(String s) {
        // Closing the open letter first makes the next tap append rather than replace the last
        // character of the new text.
        endLetter();
        text = s;
        // Only marks the box for repaint; unlike a typed change it does not send command -1.
        canvas.markDirty(order);
    }

    public final void setInputText(String s) {
        setText(s);
    }

    public final String getText() {
        return text;
    }

    public final synchronized void clearText() {
        endLetter();
        text = "";
        changed();
    }

    public final synchronized void handleKey(int key) {
        // Deleting also closes the open letter, so the next tap starts a new one.
        if (key == -8) {
            endLetter();
            if (text.length() > 0) {
                text = text.substring(0, text.length() - 1);
                changed();
            }
            return;
        }
        // Only '0' to '9' (codes 48 to 57) type; every other key is ignored here.
        if (key < 48 || key > 57) {
            return;
        }
        String letters = LETTERS[key - 48];
        // The same key within the pause replaces the last character with the next letter, wrapping
        // round: '2' three times gives "a", "b", "c", and a fourth tap gives "a" again.
        if (key == pendingKey) {
            // pause is never null here, since pendingKey is only set together with a new task;
            // cancelling it stops the old pause from ending the letter early.
            pause.cancel();
            tapCount++;
            text = text.substring(0, text.length() - 1) + letters.charAt(tapCount % letters.length());
        } else {
            endLetter();
            pendingKey = key;
            tapCount = 0;
            text += letters.charAt(0);
        }
        // Every tap restarts the pause.
        pause = new DelayedTask(this, PAUSE);
        changed();
    }

    /**A held key types nothing more; the letter ends after the pause.*/
    public final void keyRepeated(int key) {
        handleKeyRepeated(key);
    }

    public final void handleKeyRepeated(int key) {
    }

    public final void keyReleased(int key) {
        handleKeyReleased(key);
    }

    public final void handleKeyReleased(int key) {
    }

    /**ends the open letter when the pause is over*/
    public final synchronized void run() {
        // Synchronized with handleKey, so the letter cannot end halfway through a replacement.
        pendingKey = -1;
    }

    private void endLetter() {
        if (pause != null) {
            pause.cancel();
            pause = null;
        }
        pendingKey = -1;
    }

    private void changed() {
        canvas.markDirty(order);
        canvas.onCommand(-1);
    }

    public final void draw(Graphics g) {
        g.setFont(font);
        g.setColor(bgColor);
        g.fillRect(x, y, width, height);

        // the end of a text too long for the box stays in view
        String shown = text.length() > 0 ? text : hint;
        // The padding is counted twice on each side: a width of 100 with padding 3 leaves 88
        // pixels.
        int room = width - 4 * paddingX;
        while (shown.length() > 0 && font.stringWidth(shown) > room) {
            shown = shown.substring(1);
        }
        // The hint is drawn in grey so it is not taken for typed text.
        g.setColor(text.length() > 0 ? fgColor : 0xA8A8A8);
        g.drawString(shown, x + 2 * paddingX, y + paddingY + 1, Graphics.TOP | Graphics.LEFT);
        if (active) {
            // While the hint shows, the caret sits at the left edge.
            int caret = x + 2 * paddingX + (text.length() > 0 ? font.stringWidth(shown) : 0) + 1;
            g.setColor(canvas.iFocusColor);
            g.drawLine(caret, y + paddingY, caret, y + height - paddingY - 1);
        }

        if (showBorder) {
            g.setColor(canvas.iBorderColor);
            // The inner rectangle takes the border colour; the outer one shows the focus colour
            // when active and otherwise blends into the background.
            g.drawRect(x + 1, y + 1, width - 3, height - 3);
            g.setColor(active ? canvas.iFocusColor : bgColor);
            g.drawRect(x, y, width - 1, height - 1);
        }
    }
}
