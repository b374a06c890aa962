/*
 * Provides a full-screen canvas that places a list of items into a shrinking flow rectangle and
 * repaints only the items flagged dirty. addItem records each item's layout direction and its
 * index in items. On the first full paint after a reset, paint places every item through
 * layoutItem; later paints skip layout until resetLayout clears laidOut. markDirty, invalidateAll
 * and setFocusItem set flags and merge repaint requests through repaintPending and repaintAgain.
 * paint clears these flags, and if a request arrived while it ran, it asks for exactly one more
 * repaint.
 */
package unnamed;

import TorviRen.Main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class BaseCanvas extends Canvas {
	
	public Main app;
	
    /**the final area used for drawing*/
    public int x1;
    public int y1; 
    public int width;
    public int height;
    
    /**the area available for layout*/
    public int flowX;
    public int flowY;
    public int flowHeight;
    public int flowWidth;

    public int iBgColor;
    public int iForeColor;
    public int iFocusColor;
    public int iBorderColor;
    public int iSelectColor;
    public int iSideBarColor;

    /**all items on canvas*/
    public Vector items;

    
    
    /**per item flags telling which items need to be repainted*/
    private boolean[] dirtyItems;
    
    /**a flag to indicates a full screen paint is needed*/
    private boolean fullRepaint=true;
    /**
     * Set while a repaint() is queued. Requests made in that time only set repaintAgain, so at
     * most one extra paint follows.
     */
    private boolean repaintPending;
    private boolean repaintAgain;
    
    /**
     * The item that the next paint redraws alone while focusChanged is set. paint resets it to
     * null afterwards.
     */
    private CanvasItem focusItem;
    private boolean focusChanged;
    
    /**flag indicating the layout has been done,to avoid unnecessary relayout*/
    public boolean laidOut;

    /**
     * Full-screen mode is switched on before getWidth and getHeight are read, so the flow
     * rectangle starts as the whole screen.
     */
    public BaseCanvas(){
        setFullScreenMode(true);
        width=getWidth();
        height=getHeight();
        y1=0;
        x1=0;
        flowY=0;
        flowX=0;
        flowWidth=width;
        flowHeight=height;
        items=new Vector();
    }
    
    /**
     * Themes 1 to 4 each pick a fixed palette, and any other number gives the default one. In
     * every palette the border and selection colours are the same. The top byte of each value is
     * ignored by Graphics.setColor.
     */
    public final void applyTheme(int theme){
    	if(theme==1){
	        iBgColor=0xffdfffea;
	        iForeColor=0xffffffef;
	        iFocusColor=0xffd90000;
	        iBorderColor=0xffff8080;
	        iSelectColor=0xffff8080;
	        iSideBarColor=0xffffd5d5;
    	}
    	else if(theme==2){
    		iBgColor=0xfffff1ea;
    		iForeColor=0xffe8f2e1;
    		iFocusColor=0xff588639;
    		iBorderColor=0xff81b95b;
    		iSelectColor=0xff81b95b;
    		iSideBarColor=0xffbad9a6;
    	}
    	else if(theme==3){
    		iBgColor=0xffecfdff;
    		iForeColor=0xfffff2de;
    		iFocusColor=0xffea4d00;
    		iBorderColor=0xffff8b53;
    		iSelectColor=0xffff8b53;
    		iSideBarColor=0xffffc2a6;
    	}
    	else if(theme==4){
    		iBgColor=0xffd2fffe;
    		iForeColor=0xffebe8ff;
    		iFocusColor=0xff7a009c;
    		iBorderColor=0xffc244ea;
    		iSelectColor=0xffc244ea;
    		iSideBarColor=0xffdebaff;
    	}else{
	        iBgColor=0xffffffff;
	        iForeColor=0xffdaecfa;
	        iFocusColor=0xff0066aa;
	        iBorderColor=0xff0086df;
	        iSelectColor=0xff0086df;
	        
	        iSideBarColor=0xff98c9f1;
    	}
    }

    /**
     * Updates the size and the flow extents but leaves flowX, flowY and laidOut unchanged.
     * resetLayout is what makes the next paint lay the items out again.
     */
    public final void sizeChanged(int w,int h){
        width=w;
        height=h;
        flowWidth=width;
        flowHeight=height;
    }
    /**
     * Restores the flow rectangle to the full screen and clears laidOut, so the next full paint
     * runs layoutItem on every item again.
     */
    public final void resetLayout(){
        width=getWidth();
        height=getHeight();
        y1=0;
        x1=0;
        flowY=0;
        flowX=0;
        flowWidth=width;
        flowHeight=height;
        laidOut=false;
    }

    /**
     * The item's position in items becomes its order, the index that markDirty and dirtyItems use.
     * The direction is only stored here; placement happens at paint time.
     */
    public final void addItem(CanvasItem item,byte dir){
        item.layoutType=dir;
        item.order=(byte) items.size();
        items.addElement(item);//add the item to items
    }

    /**@param defaultDir the direction of the item to layout*/
    public final void layoutItem(CanvasItem item,byte defaultDir){
        // Each flow case places the item inside the remaining rectangle and shrinks it. For
        // example, LAYOUT_TOP with flowY 0, flowHeight 320, item height 20 and top margin 1 puts
        // the item at y 1 and leaves flowY 21 and flowHeight 299.
        switch(defaultDir){
            case CanvasItem.LAYOUT_LEFT:
                 item.x=flowX+item.leftMargin;
                 item.y=flowY+item.topMargin;
                 item.height=flowHeight-(item.bottomMargin+item.topMargin);
                 flowX+=item.width+item.leftMargin+item.rightMargin;
                 flowWidth-=item.width+item.leftMargin+item.rightMargin;
                break;
            case CanvasItem.LAYOUT_RIGHT:
                 // Aligns the item to the right edge of the flow. With flowX 10, flowWidth 100,
                 // width 30 and right margin 2, x is 78; flowX stays put and only the width
                 // shrinks.
                 item.x=flowWidth-item.width+flowX-item.rightMargin;
                 item.y=flowY+item.topMargin;
                 item.height=flowHeight-item.bottomMargin-item.topMargin;
                 flowWidth-=item.width+item.leftMargin+item.rightMargin;
                break;
            case CanvasItem.LAYOUT_TOP:
                 item.x=flowX+item.leftMargin;
                 item.y=flowY+item.topMargin;
                 item.width=flowWidth-(item.leftMargin+item.rightMargin);
                 flowY+=item.height+item.topMargin+item.bottomMargin;
                 flowHeight-=item.height+item.topMargin+item.bottomMargin;
                break;
            case CanvasItem.LAYOUT_BOTTOM:
                 item.x=flowX+item.leftMargin;
                 // Aligns the item to the bottom edge of the flow; flowY stays put and only the
                 // height shrinks.
                 item.y=flowHeight-item.height+flowY-item.bottomMargin;
                 item.width=flowWidth-(item.leftMargin+item.rightMargin);
                 flowHeight-=item.height+(item.topMargin+item.bottomMargin);
                break;
            case CanvasItem.LAYOUT_FILLALL:
                 item.x=flowX+item.leftMargin;
                 item.y=flowY+item.topMargin;
                 item.width=flowWidth-(item.leftMargin+item.rightMargin);
                 item.height=flowHeight-(item.topMargin+item.bottomMargin);
                 // Takes all the space that is left, so any later flow item gets zero width and
                 // height.
                 flowHeight=0;
                 flowWidth=0;
                break;
            case CanvasItem.LAYOUT_DEFAULT:
                 // Ignores the flow: the item spans the full canvas width, sits against the canvas
                 // bottom minus its margin, and the flow is not consumed.
                 item.x=item.leftMargin;
                 item.y=height-item.height-item.bottomMargin;
                 item.width=width-(item.leftMargin+item.rightMargin);
                break;
        }

        // Every item is given the whole canvas size, not its own box.
        item.onResize(width,height);
        item.layoutType=defaultDir;
    }

    /**mark an item as dirty*/
    public final void markDirty(byte orderNum){
        // An order at or beyond the item count is ignored.
        if(orderNum>=items.size()){
            return;
        }
        // While laidOut is false, the flag array is recreated at the current item count, which
        // drops earlier marks.
        if(!laidOut){
            dirtyItems=new boolean[items.size()];
        }
        dirtyItems[orderNum]=true;
        // If a repaint is already queued, only repaintAgain is set, so requests merge instead of
        // stacking.
        if(repaintPending){
            repaintAgain=true;
        }
        else{
            repaintPending=true;
            repaint();
        }
    }

    public final void setFocusItem(CanvasItem item){
        focusItem=item;
        focusChanged=true;
        if(repaintPending){
            repaintAgain=true;
        }
        else{
            repaintPending=true;
            repaint();
        }
    }

    /**mark as full canvas is dirty*/
    public final void invalidateAll(){
        if(!laidOut){
            dirtyItems=new boolean[items.size()];
        }
        for(int i=0;i<items.size();i++){
            dirtyItems[i]=true;
        }
        fullRepaint=true;
        if(repaintPending){
            repaintAgain=true;
        }
        else{
            repaintPending=true;
            repaint();
        }
    }

    public final void paint(Graphics g){
        // A focus change repaints just the focus item on its own background. If another request is
        // queued, the full dirty-item pass runs instead.
        if(focusChanged&&!repaintAgain){
            g.setColor(focusItem.bgColor);
            g.fillRect(focusItem.x, focusItem.y, focusItem.width, focusItem.height);
            if(focusItem.visible){
                focusItem.draw(g);
            }
            focusItem=null;
            focusChanged=false;
        }
        else{
            if(fullRepaint){
                g.setColor(iBgColor);
                g.fillRect(x1, y1, width, height);
                fullRepaint=false;
            }
            // Nothing marked yet: the first paint draws every item.
            if(dirtyItems==null){
                dirtyItems=new boolean[items.size()];
                for(int i=0;i<items.size();i++){
                    dirtyItems[i]=true;
                }
            }
            for(int i=0;i<items.size();i++){
                CanvasItem item=(CanvasItem)items.elementAt(i);
                // Layout runs here in item order, so earlier items take their share of the flow
                // before later ones.
                if(!laidOut){
                    layoutItem(item,item.layoutType);
                }
                if(dirtyItems[i]){
                    if(item.visible){
                        item.draw(g);
                    }
                    dirtyItems[i]=false;
                }
            }
            laidOut=true;
        }

        // pending is cleared before asking again, so that the next request can be queued; a
        // request that arrived during this paint becomes one more repaint.
        repaintPending=false;
        if(repaintAgain){
            repaintAgain=false;
            repaintPending=true;
            repaint();
        }
    }
    
    /**
     * Empty hooks for subclasses; items report their actions to the canvas through onItemAction.
     */
    public void onCommand(int command) {
    }
    
    public void onItemAction(CanvasItem item,int action,boolean fullRepaint) {
    }
}
