/*
 * Draws text in one of two modes chosen by visibleLines. With 1 it paints the string as a single
 * label; otherwise it wraps the text into rows, shows visibleLines rows from scrollOffset, and
 * adds a scrollbar when the rows overflow. Wrapping is lazy: setText on a multi-line item and
 * setScrollable reset the cached breaks or window size, and the next draw rebuilds them from the
 * current width and height. Marker rows set a color that carries into later rows.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollText
        extends CanvasItem {

    private String text = null;
    private String currentLine = null;

    // The line break positions
    private String lineBreaks = null;

    // The scroll offset
    private int scrollOffset = 0;

    // The line index (for paint)
    private int lineIndex = 0;

    // The number of lines
    private int lineCount = 0;
    /**
     * 1 selects single-line label drawing, 0 means the next draw must compute the size from the
     * height, and higher values are the window size in rows.
     */
    private int visibleLines = 1;

    // Scrollbar step per scrolled line
    private int scrollStep;

    // Scrollbar Width
    private int scrollbarWidth = 3;

    // Utility variables to avoid allocations
    private int segStart;
    private int segEnd;
    private int segFrom;
    private int segTo;

    public ScrollText(BaseCanvas owner, String text) {
        this(owner, text, 0, 0);
        // One pixel shorter than the positional constructor: with a font height of 15 it gives 15
        // + 3 = 18 instead of 19.
        height = lineHeight = font.getHeight() + paddingY;
    }

    public ScrollText(BaseCanvas content, String text, int x, int y) {
        super();
        this.canvas = content;
        this.text = text;
        this.x = x;
        this.y = y;
        this.paddingX = 2;
        this.paddingY = 3;
        this.height = this.lineHeight = this.font.getHeight() + this.paddingY + 1;
        this.bgColor = content.iBgColor;
        this.showBorder = false;
    }

    /**
     * Only filled, scrollable items size their window here, from the height the layout just
     * assigned. With height 100, paddingY 3 and lineHeight 18 this gives (100 - 6) / 18 = 5 rows.
     */
    public final void onResize(int screenWidth, int screenHeight) {
        if (this.layoutType == LAYOUT_FILLALL && showScrollbar) {
            this.visibleLines = (height - paddingY * 2) / lineHeight;
        }
    }

    public final boolean scrollUp() {
        if (this.scrollOffset > 0) {
            this.scrollOffset--;
            return true;
        }
        return false;
    }

    public final boolean scrollDown() {
        if (this.scrollOffset + this.visibleLines < this.lineCount) {
            this.scrollOffset++;
            return true;
        }
        return false;
    }

    /**
     * Returns true if the offset changed and clamps at both ends. With 12 rows, a window of 5 and
     * offset 5, scrollBy(5) reaches 10 and is cut back to 7; from offset 3, scrollBy(-5) gives 0.
     * Zero never moves.
     */
    public final boolean scrollBy(int lines) {
        if (lines < 0) {
            if (this.scrollOffset > 0) {
                this.scrollOffset += lines;
                this.scrollOffset = (this.scrollOffset < 0) ? 0 : this.scrollOffset;
                return true;
            }
        } else if (lines > 0) {
            if (this.scrollOffset + this.visibleLines < this.lineCount) {
                this.scrollOffset += lines;
                if (this.scrollOffset + this.visibleLines > this.lineCount) {
                    this.scrollOffset = this.lineCount - this.visibleLines;
                }
                return true;
            }
        }
        return false;
    }

    public final void setText(String content) {
        text = content;
        // Labels laid out left or right resize to the new text plus padding; empty text keeps the
        // old width.
        if (((this.layoutType == LAYOUT_LEFT) || (this.layoutType == LAYOUT_RIGHT)) && !showScrollbar) {
            if ((content.length() > 0)) {
                if (this.layoutType == LAYOUT_RIGHT) {
                    // A right-placed label keeps its right edge fixed. With width 40 and new text
                    // 26 wide (paddingX 2), the width becomes 30 and x moves right by 10.
                    this.x += (this.width - (font.stringWidth(content) + paddingX * 2));
                }
                this.width = font.stringWidth(content) + (paddingX * 2);
            }
        }
        // For multi-line items, clearing the breaks and window size makes the next draw re-wrap
        // from the top with normal colors.
        if (this.showScrollbar || visibleLines > 1) {
            lineBreaks = null;
            scrollOffset = 0;
            colorMode = 0;
            visibleLines = 0;
        }
    }

    public final void setFont(int face, int style, int size) {
        font = Font.getFont(face, style, size);
        // The height becomes one line and replaces any height set by the constructors.
        if (size != Font.SIZE_LARGE) {
            height = lineHeight = font.getHeight() + 2;
        } else {
            height = lineHeight = font.getHeight() + paddingY + 1;
        }
    }

    public final Font getFont() {
        return font;
    }

    /**
     * Resetting visibleLines to 0 makes draw derive the window from the height instead of drawing
     * a single-line label.
     */
    public final void setScrollable(boolean flag) {
        showScrollbar = flag;
        visibleLines = 0;
    }

    public final void setAlignment(byte alignment) {
        this.alignment = alignment;
        if (((this.layoutType == LAYOUT_LEFT) || (this.layoutType == LAYOUT_RIGHT)) && !showScrollbar) {
            if (this.text.length() > 0) {
                this.width = font.stringWidth(text) + (paddingX * 2);
            }
        }
    }

    private int lineHeight = font.getHeight() + paddingY;

    // Color mode carried over between lines:
    // 0 normal, 1 after '*', 2 after '#', 3 after "->"
    private int colorMode = 0;

    // The alignment of the text string: 0 center, 1 left, 2 right
    private byte alignment = 1;

    // The show flag of scrollbar
    private boolean showScrollbar = false;

    /**
     * Returns a row's x offset from the item's left edge. Centered and right-aligned text also
     * recompute showScrollbar and shift left by the scrollbar width when it is shown. Example:
     * width 60 and text 20 wide give 20 when centered, or 17 with a scrollbar.
     */
    private int alignmentOffset(String txt) {
        if (txt.length() == 0) {
            return paddingX;
        }
        switch (alignment) {
            case 0:
                showScrollbar = (lineCount > visibleLines);
                if (showScrollbar) {
                    return ((width - font.stringWidth(txt)) / 2 - scrollbarWidth);
                }
                return ((width - font.stringWidth(txt)) / 2);
            case 1:
                return (paddingX);
            case 2:
                showScrollbar = (lineCount > visibleLines);
                if (showScrollbar) {
                    return (width - font.stringWidth(txt) - paddingX - scrollbarWidth);
                }
                return ((width - font.stringWidth(txt) - paddingX));
        }
        return paddingX;
    }

    /**
     * Builds lineBreaks as space-separated end offsets into text, one per row, and counts the
     * rows. A row grows one character at a time while its width stays below availWidth, which
     * reserves paddingX and the scrollbar width on both sides.
     */
    private void wrapText() {
        int breakPos;
        int availWidth;
        int lineWidth;
        int lineLen;
        int textLen;
        int i;

        if (text.charAt(0) == '\n') {
            text = text.substring(1);
        }

        i = 0;
        // Break lines by space and newline
        availWidth = width - 2 * (paddingX + scrollbarWidth);
        textLen = text.length();
        lineBreaks = "";
        lineCount = 0;
        do {
            lineLen = 0;
            breakPos = -1;
            while ((i + lineLen) < textLen) {
                lineWidth = font.stringWidth(text.substring(i, i + lineLen));

                if (lineWidth < availWidth) {
                    // A newline ends the row at its own position and is then skipped; the next
                    // row's substring starts with that newline, which draw strips.
                    if (lineLen > 0 && text.charAt(i + lineLen) == '\n') {
                        i += lineLen;
                        lineBreaks += String.valueOf(i) + " ";
                        breakPos = -2;
                        i++;
                        break;
                    } else if (text.charAt(i + lineLen) == ' ' || text.charAt(i + lineLen) == '.') {
                        breakPos = i + lineLen + 1;
                    }
                    lineLen++;
                } else
                    break;
            }

            if (breakPos != -2) {
                // An overflowing row breaks at the remembered position. A row that reaches the end
                // of the text, or has no remembered break, ends where measuring stopped.
                if ((breakPos != -1) && ((i + lineLen) < textLen)) {
                    lineBreaks += String.valueOf(breakPos) + " ";
                    i = breakPos;
                } else {
                    i += lineLen;
                    lineBreaks += String.valueOf(i) + " ";
                }
            }
            lineCount++;
        } while (i < textLen);

        if (lineCount > visibleLines) {
            // Spreads the track over the possible offsets: height 100, 12 rows and a window of 5
            // give 100 / 9 = 11 pixels per step.
            scrollStep = height / (lineCount - visibleLines + 2);
        }
    }

    public final void draw(Graphics g) {
        g.setFont(font);
        // Single line: draw the text directly
        if (visibleLines == 1) {
            g.setColor(bgColor);
            g.fillRect(x, y, width, height);
            g.setColor(fgColor);
            g.drawString(text, x + alignmentOffset(text), y + 1, Graphics.LEFT | Graphics.TOP);
        } else if (text.length() > 0) {
            if (visibleLines == 0) {
                visibleLines = (height - (paddingY * 2)) / lineHeight;
            }
            if (lineBreaks == null) {
                wrapText();
            }
            if (showScrollbar) {
                g.setColor(bgColor);
                g.fillRect(x, y, width, height);
            }
            segEnd = segTo = 0;
            lineIndex = 0;
            do {
                segStart = segEnd;
                // Reads the next end offset, so each row spans from the previous offset to this
                // one. The loop stops when the list runs out or the window is full.
                segEnd = lineBreaks.indexOf(" ", segStart + 1);
                if (segEnd <= 0) {
                    break;
                }
                try {
                    segFrom = segTo;
                    segTo = Integer.parseInt(lineBreaks.substring(segStart, segEnd).trim());
                } catch (NumberFormatException ex) {
                    break;
                }
                currentLine = text.substring(segFrom, segTo);
                if (currentLine.charAt(0) == '\n') {
                    currentLine = currentLine.substring(1);
                }
                if (currentLine.length() == 0) {
                    break;
                }
                // Leading markers switch the color mode
                if (currentLine.charAt(0) == '*') {
                    g.setColor(canvas.iFocusColor);
                    colorMode = 1;
                } else if (currentLine.charAt(0) == '#') {
                    g.setColor(canvas.iSelectColor);
                    colorMode = 2;
                } else if (currentLine.startsWith("->")) {
                    g.setColor(canvas.iSelectColor);
                    colorMode = 3;
                } else if (currentLine.startsWith("- ")) {
                    colorMode = 0;
                    g.setColor(fgColor);
                } else if (currentLine.startsWith(" - ")) {
                    colorMode = 0;
                    g.setColor(fgColor);
                } else if (colorMode == 1) {
                    g.setColor(canvas.iFocusColor);
                } else if (colorMode == 2) {
                    g.setColor(canvas.iSelectColor);
                } else if (colorMode == 3) {
                    g.setColor(canvas.iSelectColor);
                } else {
                    g.setColor(fgColor);
                }
                // Find tilde separator
                int tIndex = currentLine.indexOf("~");
                // Rows above the window are still walked, so markers earlier in the text set the
                // color of the first visible row.
                if ((lineIndex - scrollOffset) >= 0) {
                    if (tIndex > 0) { // Text before the tilde keeps the mode color, the rest is drawn in fgColor
                        g.drawString(currentLine.substring(0, tIndex), x + alignmentOffset(currentLine.substring(0, tIndex)), y + 2 * paddingY + (lineIndex - scrollOffset) * lineHeight + 1, Graphics.LEFT | Graphics.TOP);
                        g.setColor(fgColor);
                        // The part after the tilde starts two pixels past the first part's width,
                        // plus its own alignment offset.
                        g.drawString(currentLine.substring(tIndex + 1), x + alignmentOffset(currentLine.substring(tIndex + 1)) + font.stringWidth(currentLine.substring(0, tIndex)) + 2, y + 2 * paddingY + (lineIndex - scrollOffset) * lineHeight + 1, Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawString(currentLine, x + alignmentOffset(currentLine), y + 2 * paddingY + (lineIndex - scrollOffset) * lineHeight + 1, Graphics.LEFT | Graphics.TOP);
                    }
                }
                // A tilde row ends any carried color mode.
                if (tIndex > 0) {
                    colorMode = 0;
                }
            } while (++lineIndex - scrollOffset < visibleLines);

            if (lineCount > visibleLines) {
                g.setColor(canvas.iSideBarColor);
                g.fillRect(x + width - scrollbarWidth, y, scrollbarWidth, height);
                g.setColor(canvas.iFocusColor);
                // With the numbers above, the thumb is 100 - 11 * 7 = 23 pixels high and reaches y
                // + 100 at the last offset, 7.
                g.fillRect(x + width - scrollbarWidth, y + scrollStep * scrollOffset, scrollbarWidth, height - scrollStep * (lineCount - visibleLines));
            }
        }
        if (showBorder) {
            g.setColor(canvas.iBorderColor);
            g.drawRect(x, y, width - 1, height - 1);
        }
    }
}
