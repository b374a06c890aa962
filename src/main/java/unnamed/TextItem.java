package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextItem extends CanvasItem {
	
    public String lText ="";
    public String rText ="";

    private String text="";

    /**size of the canvas, set on layout*/
    public int screenWidth = 0;
    public int screenHeight = 0;

    /**
     * Derived from the font baseline; with the spacing of 2 the step between lines is
     * lineHeight+4.
     */
    public byte lineHeight=(byte)(font.getBaselinePosition()+1);
    public byte lineSpacing=2;
    public byte lineGap=(byte)(lineHeight+2*lineSpacing);

    private int lineLimit=4;

    public TextItem(int lines){
        visible=false;
        lineLimit=lines;
    }

    /**@param itemHeight the item height, 0 to compute it from the line limit*/
    public final void setContent(BaseCanvas canvas,String text,byte lColorIdx,int y,int itemHeight){
        this.canvas=canvas;
        this.text=text;
        if(itemHeight==0){
            height=lineLimit*lineGap+6*paddingY+3*6;
            this.y=y-height;
        }
        else{
            height=itemHeight;
            this.y=y-height;
            // Example: height 100, paddingY 3, lineGap 20 gives (100-18-18)/20 = 3 lines.
            lineLimit=(height-6*paddingY-3*6)/lineGap;
        }
        visible=true;
        this.text=text;
    }

    public final void onResize(int w,int h){
        this.screenWidth=w;
        this.screenHeight=h;
    }

    public final void draw(Graphics g){
        g.setFont(font);
        g.setColor(bgColor);
        g.fillRect(x,y,width,height);

        //the bottom bar
        g.setColor(this.canvas.iSelectColor);
        // The 18 pixel bar spans the whole screen width at its bottom, whatever the item's own
        // bounds.
        g.fillRect(0,screenHeight-3*6,screenWidth,3*6);
        g.setColor(fgColor);

        //the ltext
        if(lText.length()>0){
            g.drawString(lText,paddingX,screenHeight-3*6+1,Graphics.TOP|Graphics.LEFT);
        }
        //the rtext
        if(rText.length()>0){
            g.drawString(rText,screenWidth-paddingX,screenHeight-3*6+1,Graphics.TOP|Graphics.RIGHT);
        }

        g.setColor(this.canvas.iBorderColor);
        g.drawRect(x,y,width-1,height-1-(3*6));//outside border
        g.setColor(this.canvas.iFocusColor);
        g.drawRect(x+1,y+1,width-3,height-3-(3*6));//inside border

        g.setFont(getFont());
        g.setColor(fgColor);

        int space=0;
        int sectBeg=0;

        //wrap the text at spaces, one line per pass
        for(int i=0;i<lineLimit;i++){
            // Advances word by word until the next word no longer fits within width-4*paddingX; a
            // single word too wide for a line is still drawn whole.
            int sectEnd;
            do{
                sectEnd=space+1;
                if((space=text.indexOf(" ",sectEnd))<0&&font.stringWidth(text.substring(sectBeg))>=width-4*paddingX){
                    space=0;
                    break;
                }
            }while(space>=0&&font.stringWidth(text.substring(sectBeg,space))<width-4*paddingX);
            // The first word of the line did not fit: it takes the line alone, or, when it is
            // the last word, the rest of the text is drawn.
            if(space>=0&&sectEnd<=sectBeg+1){
                if(space==0){
                    space=-1;
                }
                sectEnd=space+1;
            }

            // No further space means the rest of the text fits, or is one word too wide for a line,
            // so it is drawn and drawing stops.
            if(space<0){
                g.drawString(text.substring(sectBeg),x+2*paddingX,y+3*paddingY+lineSpacing+i*lineGap,Graphics.TOP|Graphics.LEFT);
                return;
            }
            g.drawString(text.substring(sectBeg,sectEnd),x+2*paddingX,y+3*paddingY+lineSpacing+i*lineGap,Graphics.TOP|Graphics.LEFT);
            sectBeg=sectEnd;
            space=sectEnd-1;
        }
    }

    public final void handleKey(int key){
        switch(key){
            // Action 1 is reported for the right soft key and 0 for the left, each only when its
            // label is shown.
            case -7://right soft key
                if(rText.length()>0){///right element is on , we have a callback
                    this.canvas.onItemAction(this,1,true);
                }
            break;
            case -6://left soft key
                if(lText.length()>0){
                    this.canvas.onItemAction(this,0,true);
                    return;
                }
            break;
        }
    }

}
