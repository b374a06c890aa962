/*
 * Keeps a vertical list of string items with one selected entry, moves that selection with the up
 * and down keys, and paints a background, an optional bottom caption bar and a tinted two-arrow
 * scroll hint. Adding items, clearing them or setting the selection only raises needsLayout; the
 * next draw resets visibleCount and calls onResize, which decides whether the caption bar shows,
 * repairs the selection and recomputes how many items fit. onResize and moveSelection share
 * selectedIndex, topIndex and visibleCount, and both shift topIndex so that the selection lies
 * inside the window of visibleCount items that starts at topIndex. Items whose text is longer than
 * one character and starts with a space are passed over when the selection moves.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Declared abstract but declares no abstract methods of its own, so only a subclass can be
 * instantiated.
 */
public abstract class ScrollList extends CanvasItem {
    
    /**
     * -1 means nothing is selected; onResize replaces any value that is -1 or past the end with
     * the first selectable item.
     */
    public int selectedIndex;
    /**
     * Holds Strings; an entry longer than one character whose first character is a space counts as
     * empty and is skipped by moveSelection.
     */
    private Vector items;
    private Vector images;
    /**
     * Recomputed in onResize; it both turns on the 18-pixel caption bar in draw and subtracts
     * those 18 pixels in getContentHeight.
     */
    private boolean hasCaptions;
    private boolean showScrollHint;
    /**
     * Set by either text setter, even when the text is empty, and consulted by onResize when
     * deciding on the scroll hint.
     */
    public boolean hasCaption;

    /**
     * Consumed by draw, which clears it and reruns onResize with visibleCount zeroed so the fit is
     * counted again.
     */
    private boolean needsLayout;

    private String leftText;
    private String rightText;
    
    public int topIndex;
    public int visibleCount;

    public int screenWidth;
    public int screenHeight;
    
    public int lineHeight;
    
    public byte unitSize;
    
    /**
     * Padding around each item in the list 
     */
    public byte itemPadding;
    
    /**
     * Total (physical) height of each item. 
     */
    public byte itemHeight;

    
    /**
     * Counts of items below and above the selection, recomputed in draw to tint the two hint
     * arrows.
     */
    private int itemsBelow;
    private int itemsAbove;

    /**empty items passed in the current move, so a list of only empty items stops after one round*/
    private int emptyPassed;
    
    // color params
    private int color;
    /**
     * Each of these three flags is 1 when its channel of color is 0xff and 0 otherwise, as set by
     * applyColor.
     */
    private int redFull;
    private int greenFull;
    private int blueFull;
    /**
     * Scratch values for the arrow tint in draw; they carry nothing between frames.
     */
    private int red;
    private int green;
    private int blue;
    private int fadeStep;
    private int tintFactor;
    private int saturated;

    /**
     * Last item text read by moveSelection or replaceItem.
     */
    public String currentItem;
    
    public ScrollList () {
        
        visibleCount = 0;
        currentItem = null;
        color = 255;
        
        lineHeight = font.getBaselinePosition() + 1;
        unitSize = 1;
        itemPadding = 2;
        // Example: a baseline of 12 gives lineHeight 13 and itemHeight 13 + 4 + 2 = 19; the byte
        // cast wraps any total above 127.
        itemHeight = (byte)(lineHeight + 2 * itemPadding + 2);
        
        selectedIndex = -1;
        
        leftText = "";
        rightText = "";

        topIndex = 0;
        
        items = new Vector();
        images = new Vector();

        applyColor(color);
    }
    
    /**
     * A color of 0 is replaced by white. Example: 0xff00ff gives redFull 1, greenFull 0, blueFull
     * 1, while the default 255 (0x0000ff) sets only blueFull.
     */
    private void applyColor(int color) {
      this.color = color;
      if (this.color == 0)
        this.color = 0xffffff;
      
      redFull = ((this.color & 0xff0000) == 0xff0000) ? 1 : 0;
      greenFull = ((this.color & 0x00ff00) == 0x00ff00) ? 1 : 0;
      blueFull = ((this.color & 0x0000ff) == 0x0000ff) ? 1 : 0;
    }

    /**
     * Any index other than 1 to 4 falls back to 255, the blue-only color.
     */
    public final void setColorIndex(int colorIndex) {
      // sample color combinations
      if (colorIndex == 1) {
        color = 0xff0000;
      }
      else if (colorIndex == 2) {
        color = 0x00ff00;
      }
      else if (colorIndex == 3) {
        color = 0xff0000;
      }
      else if (colorIndex == 4) {
        color = 0xff00ff;
      }
      else
        color = 255;

      applyColor(color);
    }
    
    /**
     * The caption decision must come first because getContentHeight reads hasCaptions. Example
     * with no captions, height 100 and paddingY 2: 96 + 4 = 100 pixels, and ten items of height 19
     * need 190, so visibleCount becomes 100 / 19 = 5.
     */
    public final void onResize (int nWidth, int nHeight) {
        
        screenWidth = nWidth;
        screenHeight = nHeight;
        
        needsLayout = false;
        
        if (!(leftText.length() <= 0 && rightText.length() <= 0))
          hasCaptions = true;
        else
          hasCaptions = false;        
        
        int nItems = items.size();

        // make sure a valid item is selected
        if (nItems <= 0)
            selectedIndex = -1;
        else if (selectedIndex == -1 || selectedIndex >= nItems) {
            // Starting from -1 and stepping forward lands on index 0, or on the first non-empty
            // item after it; repaint is false, so no focus or dirty call is made.
            selectedIndex = -1;
            moveSelection(1, false);
            topIndex = 0;
        }
        
        int visibleHeight = getContentHeight(false);
        
        // adust the height
        if (!hasCaption)
          visibleHeight += 4;
        
        // Only recounted when zero, which draw guarantees before calling here; otherwise the
        // earlier count stands.
        if (visibleCount == 0) {
          if ((nItems * itemHeight) > visibleHeight) {
            visibleCount = visibleHeight / itemHeight;
            
            // The caption bar is forced on here because the hint is drawn inside it, even when
            // both texts are empty.
            if (hasCaption) {
              showScrollHint = true;
              hasCaptions = true;
            }
          }
          else {
            visibleCount = nItems;
          }
        }
        
        // Example: selectedIndex 7, topIndex 0 and visibleCount 5 give topIndex 3, showing items 3
        // to 7. With no items, selectedIndex -1 pulls topIndex to -1.
        if (selectedIndex < topIndex)
          topIndex = selectedIndex;
        else if (selectedIndex >= (topIndex + visibleCount))
          topIndex = (selectedIndex - visibleCount + 1);
        
    }
    
    public void addItem(String item) {
        items.addElement(item);
        needsLayout = true;
    }
    
    /**
     * If the old entry was an empty marker, the new text gets a leading space so it stays skipped.
     * An index out of range makes Vector.elementAt throw.
     */
    public final void replaceItem(int itemIndex, String item) {
        currentItem = (String)items.elementAt(itemIndex);
        if (currentItem.length() > 1 && currentItem.charAt(0) == ' ')
            items.setElementAt(" " + item, itemIndex);
        else
            items.setElementAt(item, itemIndex);
    }
    
    /**
     * Subtracting topIndex turns the selection into a position within the old window, e.g.
     * selected 7 with topIndex 3 becomes 4; the next layout resets it to -1 if the list is still
     * empty then.
     */
    public void clear() {
        items.removeAllElements();
        selectedIndex -= topIndex;
        topIndex = 0;
        needsLayout = true;
    }
    
    public final void resetSelection(boolean resetTopIndex) {
        clear();
        if (resetTopIndex)
            selectedIndex = -1;
    }

    /**
     * Out-of-range values wrap: a negative index selects the last item and one past the end
     * selects 0. Empty items are not skipped here, and topIndex is fixed on the next draw.
     */
    public final void setSelectedIndex(int nSelectedIndex) {
        if (nSelectedIndex < 0)
            nSelectedIndex = items.size() - 1;
        if (nSelectedIndex >= items.size()) {
          nSelectedIndex = 0;
        }
                
        selectedIndex = nSelectedIndex;        
        needsLayout = true;
    }
    
    public final int getItemCount() {
        return items.size();
    }

    public final String getSelectedItem() {
        if (selectedIndex >= 0)
            return (String)items.elementAt(selectedIndex);
        else
            return "";
    }
    
    public final String getItem(int index) {        
        if (index > -1 && index < items.size())
            return (String)items.elementAt(index);
        else
            return "";
    }
    
    /**
     * Returns the text after the first tab, e.g. "Name\tBob" gives "Bob"; without a tab, indexOf
     * gives -1 and the whole string comes back. There is no range check.
     */
    public final String getItemValue(int index) {
      int pos = ((String)items.elementAt(index)).indexOf("\t");
      return  ((String)items.elementAt(index)).substring(pos+1);
    }


    public final void addImages(Vector imagesNames) {
        for (int i=0; i < imagesNames.size(); i++)  {
            images.addElement(imagesNames.elementAt(i)); 
        }   
    }
    
    public final Image getImage(int index) {
        return (Image)images.elementAt(index);
    }

    public final void setLeftText(String leftText) {        
        this.leftText = leftText;
        hasCaption = true;
    }
    
    public final void setRightText(String rightText) {
        this.rightText = rightText;
        hasCaption = true;
    }
    
    /**
     * Example with height 100, paddingY 2 and captions shown: false gives 100 - 18 - 4 = 78, true
     * gives 82.
     */
    public final int getContentHeight(boolean contentHeightOnly) {
        int visibleHeight;
        
        if (contentHeightOnly)
          visibleHeight = 0;
        else        
          visibleHeight = 2 * paddingY;          

        if (hasCaptions)
            visibleHeight = height - 18 - visibleHeight;
        else
            visibleHeight = height - visibleHeight;  
        
        return visibleHeight; 
    }
    
    /**
     * The index wraps at both ends, the window follows it, and the method then recurses past empty
     * items. emptyPassed is only incremented when the item is empty, because the &&
     * short-circuits. In a list of three empty items it reaches 3 on the third visit, so the move
     * stops there. Only the call that stops does the repaint step.
     */
    private void moveSelection(int direction, boolean repaint) {

        // With no items there is nothing to select.
        if (getItemCount() == 0)
            return;
        selectedIndex += direction;
        
        if (direction < 0) {
            if (selectedIndex < 0)
                selectedIndex = getItemCount() - 1;
        } 
        else {
            if (selectedIndex >= getItemCount())
                selectedIndex = 0;
        }
        
        if (selectedIndex < topIndex)
          topIndex = selectedIndex;
        else if (selectedIndex >= (topIndex + visibleCount))
          topIndex = (selectedIndex - visibleCount + 1);

        currentItem = (String)items.elementAt(selectedIndex);
        
        // empty item
        if (currentItem.length() > 1 && currentItem.charAt(0) == ' ' && ++emptyPassed < getItemCount())
          moveSelection(direction, repaint);
        else if (repaint) {
            if (layoutType == LAYOUT_DEFAULT)
                canvas.setFocusItem(this);
            else
                canvas.markDirty(order);
        }        
        // Reset so that the next key press counts skipped items from zero.
        emptyPassed = 0;
    }

    public void setActive(boolean active) {
        this.active = active;
        canvas.markDirty(order);
    }
    
    /**
     * Other key codes are ignored; the method is synchronized, so moves from different threads do
     * not interleave.
     */
    public synchronized void handleKey(int keyCode) {

        // raw key codes for up (-1) and down (-2)
        if (keyCode == -1)
            moveSelection(-1, true);
        else if (keyCode == -2)
            moveSelection(1, true);
    }
    
    public void draw(Graphics graphics) {
        
        graphics.setFont(font);
        
        graphics.setColor(bgColor);
        graphics.fillRect(x, y, width, getContentHeight(true));
        
        // Resetting visibleCount here makes onResize count again how many items fit after any
        // change to the list.
        if (this.needsLayout) {
            this.needsLayout = false;
            this.visibleCount = 0;
            onResize(this.screenWidth, this.screenHeight);
        }

        if (hasCaptions) {
            // draw caption
            graphics.setColor(canvas.iSelectColor);
            graphics.fillRect(0, screenHeight - 18, screenWidth, 18);

            graphics.setColor(fgColor);
            if (leftText.length() > 0)
                graphics.drawString(leftText, paddingX, screenHeight - 18 + 1, Graphics.LEFT | Graphics.TOP);
            if (rightText.length() > 0)
                graphics.drawString(rightText, screenWidth - paddingX, screenHeight - 18 + 1, Graphics.RIGHT | Graphics.TOP);
            
            // draw arrow - available scrolling
            if (showScrollHint && getItemCount() > visibleCount) {
              
              // circle
              graphics.setColor(0xffffff);
              // A white ellipse 23 pixels wide starting 11 pixels left of width / 2, so it is
              // centred under both arrows.
              graphics.fillArc((width/2) -7-4, screenHeight - 18 + 1, 23, 19, 0, 360);
              
              // On the white circle an arrow fades as its tint grows: the up arrow's tint scales
              // with the items below the selection and the down arrow's with those above, so the
              // arrow toward more items stands out.
              if (getItemCount() <= 1) {
                fadeStep = 255;
                itemsAbove = 1;
                itemsBelow = 1;
              }
              else {
                // Example: 6 items with selectedIndex 1 give fadeStep 51, itemsBelow 4 and
                // itemsAbove 1. Because fadeStep * (count - 1) never exceeds 255, a channel that
                // is not full never goes above 255 either.
                fadeStep = 255 / (getItemCount() - 1);
                itemsBelow = getItemCount() - selectedIndex-1;
                itemsAbove = selectedIndex ;
              }
              
              tintFactor =  (color == 0xffffff) ? 1 : 2; 
              saturated  = 2 * fadeStep * itemsBelow < 255 ? 0 : 1; 
              // With the default blue color, tintFactor is 2 and 2 * 51 * 4 = 408, so saturated is
              // 1. Red and green become 204, and blue, 408, is clamped to 255, which gives a pale
              // up arrow.
              red = (tintFactor*redFull + (1-redFull)*saturated) * fadeStep * itemsBelow;
              if((redFull * red) > 255)
                red = 255;
              green = (tintFactor*greenFull + (1-greenFull)*saturated) * fadeStep * itemsBelow;
              if ((greenFull * green) > 255)
                green = 255;
              blue = (tintFactor*blueFull + (1-blueFull)*saturated) * fadeStep * itemsBelow;
              if ((blueFull * blue) > 255)
                blue = 255;
              
              graphics.setColor(red, green, blue); 
              
              graphics.fillTriangle((width / 2) , screenHeight - 18 + 1 , (width/2) - 7 -1, screenHeight - 18 + 7 + 2, (width/2) + 7+1, screenHeight - 18 + 7 + 2);
              
              // The same tint calculation is repeated for the downward arrow, driven by the number
              // of items above the selection.
              tintFactor =  (color == 0xffffff) ? 1 : 2; 
              // For the same example, itemsAbove 1 gives 102 < 255, so saturated is 0 and the down
              // arrow is a dark (0, 0, 102), pointing toward the larger remainder.
              saturated  = 2 * fadeStep * itemsAbove < 255 ? 0 : 1;
              red = (tintFactor*redFull + (1-redFull)*saturated) * fadeStep * itemsAbove;
              if ((redFull * red) > 255)
                red = 255;
              green = (tintFactor*greenFull + (1-greenFull)*saturated) * fadeStep * itemsAbove;
              if ((greenFull * green) > 255)
                green = 255;
              blue = (tintFactor*blueFull + (1-blueFull)*saturated) * fadeStep * itemsAbove;
              if ((blueFull * blue) > 255)
                blue = 255;

              graphics.setColor(red, green, blue);
              graphics.fillTriangle((width / 2), screenHeight - 18 + 14 + 5, (width/2) - 7 -1, screenHeight - 18 + 7 + 4, (width/2) + 7+1, screenHeight - 18 + 7 + 4);
              
              
        }
      }
        
    }    
    
}
