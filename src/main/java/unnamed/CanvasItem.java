/*
 * Holds the common state of a drawable item: its box, colours, margins, and the layout direction
 * and index that a BaseCanvas assigns. BaseCanvas computes x, y, width and height from the margins
 * in layoutItem, calls onResize with the canvas size, and calls draw from paint.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**base class of the items laid out on a BaseCanvas*/
public abstract class CanvasItem {

    public BaseCanvas canvas;

    public int x;
    public int y;
    public int width;
    public int height;

    /**
     * Same value as the default theme's iForeColor.
     */
    public int bgColor = 0xffdaecfa;
    public int fgColor = 0xff000000;

    /**horizontal padding content*/
    public byte paddingX=3;
    /**vertical padding content*/
    public byte paddingY=3;

    /**
     * Direction codes that BaseCanvas.layoutItem switches on; any other value leaves the box
     * unchanged.
     */
    public static final byte LAYOUT_LEFT=(byte)0;
    public static final byte LAYOUT_RIGHT=(byte)1;
    public static final byte LAYOUT_TOP=(byte)2;
    public static final byte LAYOUT_BOTTOM=(byte)3;
    public static final byte LAYOUT_FILLALL=(byte)4;
    public static final byte LAYOUT_DEFAULT=(byte)5;

    public byte layoutType;
    /**
     * The item's index in the canvas item list, set by addItem and passed to markDirty.
     */
    public byte order;

    /**item left margin*/
    public int leftMargin;
    /**item right margin*/
    public int rightMargin;
    /**item top margin*/
    public int topMargin;
    /**item bottom margin*/
    public int bottomMargin;

    public boolean visible=true;
    public boolean active;
    public boolean showBorder=true;
    
    public Font font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);

    public void setActive(boolean b){
        active=b;
    }

    public Font getFont(){
        return font;
    }

    public CanvasItem(){
    }

    public CanvasItem(BaseCanvas p,int xx,int yy,int ww,int hh){
        canvas=p;
        x=xx;
        y=yy;
        width=ww;
        height=hh;
    }

    public void onResize(int w,int h){
    }
    public abstract void draw(Graphics g);

    /**set the four margins*/
    public final void setMargins(int lt,int rt,int tp,int bm){
        leftMargin=lt;
        rightMargin=rt;
        topMargin=tp;
        bottomMargin=bm;
    }
}
