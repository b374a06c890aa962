/*
 * A ScrollList drawn as a bordered pop-up whose bottom edge sits at a given y; it highlights the
 * selected row, greys out items that begin with a space, and reports choices to the owning canvas
 * through onItemAction. setupList sets that canvas, so it has to run before draw or handleKey.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SelectionListPanel extends ScrollList {

    public SelectionListPanel() {
        visible = false;
    }

    public final void setupList(BaseCanvas owner, int visibleCount, boolean listActive, int y) {
        this.canvas = owner;
        this.visible = listActive;
        // Rows plus padding plus 22 extra pixels, e.g. 5 rows of 20 with paddingY 2 give 100 + 4 +
        // 22 = 126; the borders in draw stop 18 pixels short of this height.
        height = visibleCount * itemHeight + (paddingY * 2) + 18 + 4;
        // The list grows upward from the given y, so y is its bottom edge.
        this.y = y - height;
        this.visibleCount = visibleCount;
        // Brings the selection back into the window of the new size.
        onResize(screenWidth, screenHeight);
    }

    public final void draw(Graphics g) {
        super.draw(g);
        g.setFont(getFont());
        g.setColor(canvas.iBorderColor);
        g.drawRect(x, y, width - 1, height - 1 - 18);
        g.setColor(canvas.iFocusColor);
        g.drawRect(x + 1, y + 1, width - 3, height - 3 - 18);


        int r;
        // With no selection, neither the highlight nor any item text is drawn.
        if ((r = selectedIndex) == -1) return;

        g.setColor(canvas.iSideBarColor);
        // The highlight is placed relative to topIndex, so it follows the row within the scrolled
        // window.
        g.fillRect(x + paddingX, y + (r - topIndex) * itemHeight + paddingY + 1, width - (paddingX * 2), itemHeight);

        for (int i = topIndex; i < topIndex + visibleCount; i++) {
            currentItem = getItem(i);
            // items starting with a space are drawn greyed out
            if (currentItem.length() > 1 && currentItem.charAt(0) == 32) {
                g.setColor(0xA8A8A8);
            } else {
                g.setColor(fgColor);
            }
            g.drawString(currentItem,
                   x + paddingX + unitSize,
                   y + (i - topIndex) * itemHeight + paddingY + itemPadding, Graphics.TOP | Graphics.LEFT);
        }

    }

    public final void handleKey(int code) {
        switch (code) {

            // Both codes report the current selection; -6 below reports -1 instead.
            case -5:
            case -7:
                canvas.onItemAction(this, selectedIndex, true);
                return;
            case -6:
                canvas.onItemAction(this, -1, true);
                return;
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 49:
                // Digit character codes map to zero-based indices: '1' (49) picks item 0 and '9'
                // (57) picks item 8, only if that index exists and the item does not start with a
                // space.
                if (code - 49 < getItemCount()) {
                    currentItem = getItem(code - 49);
                    if (currentItem.charAt(0) != 32) {
                        canvas.onItemAction(this, code - 49, true);
                        return;
                    }
                }
                return;

            default:
                super.handleKey(code);
                return;
        }
    }
}
