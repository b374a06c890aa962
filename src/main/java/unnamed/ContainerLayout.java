/*
 * Lays out child items inside a fixed rectangle by carving up a shrinking free area. Each child
 * takes a strip from the left, right, top or bottom, or all that remains, and the cursor and free
 * size move to match. Placement is lazy: draw places every child in insertion order on the first
 * draw after resetCursor, and after that it only paints. So the order of addChild calls decides
 * which child claims space first, and a later size change needs a reset to take effect.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ContainerLayout
        extends CanvasItem {

    public ContainerLayout(BaseCanvas owner, int width, int height) {
        this(owner, 0, 0, width, height);
    }

    public ContainerLayout(BaseCanvas owner, int x, int y, int width, int height) {
        super(owner, x, y, width, height);

    }

    public Vector children = new Vector();

    /**
     * The type is set on the child before placement, so the child's own onResize, run from
     * placeChild, already sees it.
     */
    public final void addChild(CanvasItem item, byte layoutType) {
        item.layoutType = layoutType;
        children.addElement(item);

    }

    /**
     * Sets laidOut to false, so the next draw places every child again.
     */
    public final void resetCursor() {
        cursorX = x;
        cursorY = y;
        freeWidth = width;
        freeHeight = height;
        laidOut = false;
    }

    /**
     * Refills the free area but leaves laidOut alone, so the children are not placed again
     * until resetCursor is called.
     */
    public final void onResize(int screenWidth, int screenHeight) {
        cursorX = x;
        cursorY = y;
        freeWidth = width;
        freeHeight = height;
        // Only copies the container's order value to each child; no child is moved.
        for (int i = 0; i < children.size(); i++) {
            ((CanvasItem) children.elementAt(i)).order = order;
        }
    }

    public int cursorX, cursorY;
    /**
     * LAYOUT_FILLALL sets both to zero, so a child placed after it gets no free space.
     */
    public int freeWidth, freeHeight;
    public boolean laidOut;

    /**
     * Left and right strips keep the child's width and take the free height; top and bottom strips
     * keep its height and take the free width. Example: in a 100-wide bar, a 30-wide right child
     * gets x 70 and free width 70; a 30-wide left child then gets x 0, cursorX 30 and free width
     * 40; a fill child then gets x 30 and width 40.
     */
    public final void placeChild(CanvasItem item, byte align) {
        //Update layout
        switch (align) {
            case LAYOUT_LEFT:
                item.x = cursorX + item.leftMargin;
                item.y = cursorY + item.topMargin;
                item.height = freeHeight - (item.bottomMargin + item.topMargin);
                cursorX += item.width + item.leftMargin + item.rightMargin;
                freeWidth -= item.width + item.leftMargin + item.rightMargin;
                break;
            case LAYOUT_RIGHT:
                item.x = freeWidth - item.width + cursorX - item.rightMargin;
                item.y = cursorY + item.topMargin;
                item.height = freeHeight - item.bottomMargin - item.topMargin;
                freeWidth -= item.width + item.leftMargin + item.rightMargin;
                break;
            case LAYOUT_TOP:
                item.x = cursorX + item.leftMargin;
                item.y = cursorY + item.topMargin;
                item.width = freeWidth - (item.leftMargin + item.rightMargin);
                cursorY += item.height + item.topMargin + item.bottomMargin;
                freeHeight -= item.height + item.topMargin + item.bottomMargin;
                break;
            case LAYOUT_BOTTOM:
                item.x = cursorX + item.leftMargin;
                item.y = freeHeight - item.height + cursorY - item.bottomMargin;
                item.width = freeWidth - (item.leftMargin + item.rightMargin);
                freeHeight -= item.height + item.topMargin + item.bottomMargin;
                break;
            case LAYOUT_FILLALL:
                item.x = cursorX + item.leftMargin;
                item.y = cursorY + item.topMargin;
                item.width = freeWidth - (item.leftMargin + item.rightMargin);
                item.height = freeHeight - (item.topMargin + item.bottomMargin);
                freeHeight = 0;
                freeWidth = 0;
                break;

            case LAYOUT_DEFAULT:
                // Uses the container's own bounds and claims nothing, so the child is pinned to
                // the bottom edge at full width.
                item.x = x + item.leftMargin;
                item.y = y + height - item.height - item.bottomMargin;
                item.width = width - (item.leftMargin + item.rightMargin);
                break;
        }
        item.onResize(width, height);
        item.layoutType = align;
    }


    public final void draw(Graphics g) {
        g.setFont(font);
        g.setColor(bgColor);
        g.fillRect(x, y, width, height);

        for (int i = 0; i < children.size(); i++) {

            CanvasItem child = (CanvasItem) children.elementAt(i);

            // Children are placed only on the first draw after a reset
            if (!laidOut) {
                placeChild(child, child.layoutType);
            }

            //draw
            if (child.visible == true) {
                child.draw(g);
            }
        }
        laidOut = true;
    }

}
