/*
 * Draws a scrolling list on top of ScrollList's own drawing: the visible rows, the highlighted
 * selection, a side line and the borders. An entry of the form icon, tab, label draws the image
 * with that decimal index before the label; any other entry is drawn as plain text. Key handling
 * is left to ScrollList.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ListBox extends ScrollList {
	
    /**how many lists were made with the no-argument constructor*/
    private static int instanceCount;

    public ListBox(){
        instanceCount++;
    }

    public ListBox(BaseCanvas canvas,int width,int height){
        this.canvas=canvas;
        this.width=width;
        this.height=height;
    }

    public final void handleKey(int key){
        super.handleKey(key);
    }

    public final void draw(Graphics g){
        g.setFont(font);
        super.draw(g);

        int idx;
        g.setColor(this.fgColor);
        // Draws visibleCount rows starting at topIndex. Row x sits itemHeight*(x-topIndex) below
        // the top, so row 7 with topIndex 5 and itemHeight 20 is 40 pixels down.
        for(int x=this.topIndex;x<visibleCount+this.topIndex;x++){
            // An entry of 3, tab, Apple draws image 3 and then Apple, with the text shifted a
            // further 16 pixels plus one unitSize to the right.
            if((idx=getItem(x).indexOf("\t"))!=-1){
                String icon=getItem(x).substring(0,idx);
                String label=getItem(x).substring(idx+1);
                g.drawImage(getImage(Integer.parseInt(icon,10)),this.x+paddingX+unitSize,this.y+itemHeight*(x-this.topIndex)+paddingY+itemPadding+1,Graphics.TOP|Graphics.LEFT);
                g.drawString(
                label,
                this.x+16+paddingX+2*unitSize,
                ((this.y+itemHeight*(x-this.topIndex))+paddingY+itemPadding+2),
                Graphics.TOP|Graphics.LEFT);
            }
            else{
                g.drawString(
                getItem(x),
                this.x+paddingX+unitSize,
                ((this.y+itemHeight*(x-this.topIndex))+paddingY+itemPadding+2),
                Graphics.TOP|Graphics.LEFT);
            }
        }

        int sel;
        // A negative selectedIndex means nothing is selected. Otherwise the row is filled with the
        // select colour and its text is drawn again in white on top.
        if((sel=this.selectedIndex)>=0){
            g.setColor(this.canvas.iSelectColor);
            g.fillRect(this.x+paddingX,this.y+itemHeight*(sel-this.topIndex)+paddingY+1,width-2*paddingX,itemHeight);
            g.setColor(0xffffff);
            if((idx=getItem(sel).indexOf("\t"))!=-1){
                String icon=getItem(sel).substring(0,idx);
                String label=getItem(sel).substring(idx+1);
                g.drawImage(getImage(Integer.parseInt(icon,10)),this.x+paddingX+unitSize,this.y+itemHeight*(sel-this.topIndex)+paddingY+itemPadding+1,Graphics.TOP|Graphics.LEFT);
                g.drawString(label,
                this.x+16+paddingX+2*unitSize,
                this.y+itemHeight*(sel-this.topIndex)+paddingY+itemPadding+2,
                Graphics.TOP|Graphics.LEFT);
            }
            else{
                g.drawString(
                getItem(sel),
                this.x+paddingX+unitSize,
                ((this.y+itemHeight*(sel-this.topIndex))+paddingY+itemPadding+2),
                Graphics.TOP|Graphics.LEFT);
            }
        }

        ///the sidebar
        g.setColor(bgColor);
        // The side line and both borders stop 3*6 pixels above the bottom of the item.
        g.drawLine(width-paddingX,this.y+paddingY,width-paddingX,this.y+height-3*6-paddingY);

        if(showBorder){
            g.setColor(this.canvas.iBorderColor);
            g.drawRect(x+1,this.y+1,width-3,height-1-3*6-2);//inside border
            // The outer border shows the focus colour only while the list is active; otherwise it
            // takes the item background colour.
            if(active){
                g.setColor(this.canvas.iFocusColor);
            }
            else{
                g.setColor(bgColor);
            }
            g.drawRect(x,this.y,width-1,height-1-3*6);//outside border
        }
    }


}
