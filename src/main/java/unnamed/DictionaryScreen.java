/*
 * Runs the dictionary search screen: a title, a search input and a result list stacked top to
 * bottom, with the application's menu list anchored at the bottom. Key presses move focus between
 * the search box and the list, page through the list and search it by prefix. The search box text
 * follows the list selection. Single changes mark one item dirty, while opening the menu or hiding
 * an item invalidates the whole canvas. Menu choices come back through onItemAction, which
 * switches to other forms or ends the application.
 */
package unnamed;

import TorviRen.Main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

public final class DictionaryScreen extends BaseCanvas {

    /**the title item*/
	public ScrollText titleItem;

    /**the (editbox and dropbutton) displaying current input*/
	public SearchInput searchBox;

    /**the words list box*/
	public ListBox resultList;

	/**@param main the system entry*/
	public DictionaryScreen(Main main){
        app=main;
        buildLayout();
    }

    /**
     * Items are added in this order, so their order values are 0 for the title, 1 for the search
     * box, 2 for the list and 3 for the menu. The two TOP items take their height from the flow
     * before the list fills what is left.
     */
    public final void buildLayout() {
        titleItem=new ScrollText(this,"");
        titleItem.setMargins(0,0,1,0);
        titleItem.setAlignment((byte)0);
        titleItem.setFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
        titleItem.showBorder=true;

        resultList=new ListBox(this,0,0);

        loadResults();

        searchBox=new SearchInput(this,"","");
        searchBox.setActive(true);

        addItem(titleItem,CanvasItem.LAYOUT_TOP);
        addItem(searchBox,CanvasItem.LAYOUT_TOP);
        addItem(resultList,CanvasItem.LAYOUT_FILLALL);
        addItem(app.menuList,CanvasItem.LAYOUT_DEFAULT);
        styleItems(app.iTheme);
    }
    
    public final void loadResults() {
        resultList.clear();
        // When iFlag is 1, entries come from CurSitu. Otherwise they come from curListSitu strings
        // split on the bar: for abc|xyz the list shows convertCharSets of xyz when iConverse is 0,
        // and abc otherwise.
        if(app.iFlag==1){
            for(int i=0;i<app.CurSitu.length;i++){
                if(app.iConverse==0){
                    resultList.addItem(app.convertCharSets(app.CurSitu[i].description));
                }
                else{
                    resultList.addItem(app.CurSitu[i].title);
                }
            }
        }
        else{
            for(int i=0;i<app.curListSitu.length;i++){
                String tmp[]=StringUtils.split(app.curListSitu[i],"|");
                if(app.iConverse==0){
                    resultList.addItem(app.convertCharSets(tmp[1]));
                }
                else{
                    resultList.addItem(tmp[0]);
                }
            }
        }
        resultList.setSelectedIndex(0);
    }

    /**
     * Colours come from the canvas theme fields; the theme number itself only goes to the list's
     * setColorIndex. The title is drawn inverted, with the background colour on the focus colour.
     */
    public final void styleItems(int theme){
        titleItem.bgColor=iFocusColor;
        titleItem.fgColor=iBgColor;
        searchBox.bgColor=iForeColor;
        searchBox.showBorder=true;
        resultList.bgColor=iForeColor;
        resultList.showBorder=true;
        resultList.setColorIndex(theme);
        app.menuList.bgColor=iForeColor;
    }

    /**@return index of the first entry starting with input, searching from beginAt in direction dir, or -1*/
    private int findMatch(String input,int beginAt,int dir) {
        if(dir==1){
            for(int i=beginAt;i<resultList.getItemCount();i++){
                // Entries shorter than the input are skipped, and both sides pass through
                // decodeName before they are compared. For input ab and entries a, abc searched
                // forward from 0, a is skipped and 1 is returned.
                if(resultList.getItemValue(i).length()>=input.length()){
                    String comparedStr=resultList.getItemValue(i).substring(0,input.length());
                    if(app.uniConvert.decodeName(comparedStr).equals(app.uniConvert.decodeName(input))){
                        return i;
                    }
                }
            }
        }
        // Searching back from -1, as pound does on the first entry, runs no iteration and returns
        // -1. Any dir other than 1 or -1 also returns -1.
        if(dir==-1){
            for(int i=beginAt;i>=0;i--){
                if(resultList.getItemValue(i).length()>=input.length()){
                    String comparedStr=resultList.getItemValue(i).substring(0,input.length());
                    if(app.uniConvert.decodeName(comparedStr).equals(app.uniConvert.decodeName(input))){
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public final synchronized void keyPressed(int key){
        // While the menu is shown, it receives every key.
        if(app.menuList.visible){///SEVERAL condition to check
            app.menuList.handleKey(key);
            return;
        }

        // Digit keys select entries 0 to 9 directly; for example, key 3 selects index 3. The key
        // then also reaches the list's handleKey at the end.
        if(key>=Canvas.KEY_NUM0&&key<=Canvas.KEY_NUM9&&resultList.active){
            resultList.setSelectedIndex(key-Canvas.KEY_NUM0);
            markDirty(resultList.order);
        }

        if(key<0){
            switch(key){
                // The right soft key opens the detail view from the list; in the search box it is
                // passed on as key -8.
                case -7://right soft key
                    if(resultList.active){
                        app.switchDetailSubject();
                        return;
                    }
                    searchBox.handleKey(-8);
                    return;
                case -6://left soft key
                    // Opens the menu, then invalidates the whole canvas.
                    app.menuList.setupList(this,4,true,height);
                    invalidateAll();
                    return;
                case -5://fire
                    app.switchDetailSubject();
                    return;
                case -4://right: page down
                    // Pages down by 4 and clamps to the last entry: at index 10 of 12 entries, the
                    // target 14 becomes 11. The break then lets the list's handleKey see the key
                    // as well.
                    if(resultList.active&&resultList.selectedIndex<resultList.getItemCount()-1){
                        if(resultList.selectedIndex+4<resultList.getItemCount()-1){
                            resultList.setSelectedIndex(resultList.selectedIndex+4);
                        }
                        else{
                            resultList.setSelectedIndex(resultList.getItemCount()-1);
                        }
                        markDirty(resultList.order);
                    }
                    break;
                case -3://left: page up
                    if(resultList.active&&resultList.selectedIndex>0){
                        // Pages up by 4 and clamps at 0: from index 2, the target -2 becomes 0.
                        if(resultList.selectedIndex-4>0){
                            resultList.setSelectedIndex(resultList.selectedIndex-4);
                        }
                        else{
                            resultList.setSelectedIndex(0);
                        }
                        markDirty(resultList.order);
                    }
                    break;
                case -2://down
                    // Down from the last entry wraps to the search box, clearing its text and
                    // reselecting entry 0. Down from the search box moves focus to the list and
                    // copies the selected entry into the box.
                    if(resultList.active&&resultList.selectedIndex==resultList.getItemCount()-1){
                        searchBox.setActive(true);
                        resultList.setActive(false);
                        searchBox.setText("");
                        resultList.setSelectedIndex(0);
                    }
                    else if(searchBox.active){
                        resultList.setActive(true);
                        searchBox.setActive(false);
                        searchBox.setText(resultList.getSelectedItem());
                        resultList.setRightText(app.convertCharSets(Main.arrLabel[app.iLanguage][37]));
                    }
                    else if(resultList.selectedIndex==resultList.getItemCount()-1){
                        resultList.setSelectedIndex(resultList.getItemCount()-1);
                    }
                    else{
                        // Any other down press breaks out so that the active list handles it. The
                        // branches above return, which keeps the list from also moving.
                        break;
                    }
                    return;
                case -1://up
                    // Up from the first entry returns focus to the search box and restores the
                    // right soft key label.
                    if(resultList.active&&resultList.selectedIndex==0){
                        resultList.setActive(false);
                        searchBox.setText("");
                        searchBox.setActive(true);
                        resultList.setRightText(app.convertCharSets(Main.arrLabel[app.iLanguage][10]));
                        return;
                    }
                    // Up from the search box enters the list at its last entry.
                    if(searchBox.active){
                        resultList.setActive(true);
                        searchBox.setActive(false);
                        resultList.setSelectedIndex(resultList.getItemCount()-1);
                        searchBox.setText(resultList.getSelectedItem());
                        resultList.setRightText(app.convertCharSets(Main.arrLabel[app.iLanguage][37]));
                        return;
                    }
                break;
            }
        }
        // Star in the list returns focus to the search box.
        if(key==Canvas.KEY_STAR&&resultList.active){
            resultList.setActive(false);
            searchBox.setActive(true);
            markDirty(resultList.order);
            resultList.setRightText(app.convertCharSets(Main.arrLabel[app.iLanguage][10]));
            return;
        }
        if(searchBox.active){
            // In the search box, star and pound jump to the next or previous entry matching the
            // typed prefix. Each search starts beside the current selection, so repeated presses
            // step through the matches.
            if(key==Canvas.KEY_STAR){
                int i=findMatch(searchBox.getText(),resultList.selectedIndex+1,1);
                if(i!=-1){
                    resultList.setSelectedIndex(i);
                    markDirty(resultList.order);
                }
                return;
            }
            if(key==Canvas.KEY_POUND){
                int i=findMatch(searchBox.getText(),resultList.selectedIndex-1,-1);
                if(i!=-1){
                    resultList.setSelectedIndex(i);
                    markDirty(resultList.order);
                }
                return;
            }
            searchBox.handleKey(key);
        }
        // After every key the list handles, the search box text is set to the selected entry.
        if(resultList.active){
            resultList.handleKey(key);
            searchBox.setText(resultList.getSelectedItem());
        }
    }

    public final synchronized void keyRepeated(int key){
        if(searchBox.active){
            // Holding the right soft key in the search box clears it. In the list, repeats are
            // handled like presses.
            if(key==-7){
                searchBox.clearText();
            }
            else{
                searchBox.keyRepeated(key);
            }
        }
        else{
            resultList.handleKey(key);
        }
    }

    public final void onItemAction(CanvasItem item,int action,boolean fullRepaint){
        if(item==app.menuList){
            app.menuList.visible=false;
            switch(action){
                // -1 closes the menu without a choice. Like any unlisted action, it then falls
                // through to hiding the item, where a second invalidateAll queues one more
                // repaint.
                case -1:
                    if(fullRepaint){
                        invalidateAll();
                    }
                    break;
                case 0:
                    app.switchChooseForm();
                    return;
                case 1:
                    app.switchSearchForm();
                    return;
                case 2:
                    app.switchSettingForm();
                    return;
                case 3:
                    app.switchAboutForm();
                    return;
                case 4:
                    app.switchHelpForm();
                    return;
                case 5:
                    // destroyApp runs before notifyDestroyed, so the application finishes its own
                    // shutdown before the platform is told it ended.
                    app.destroyApp(true);
                    app.notifyDestroyed();
                    return;
            }
        }
        // Any other item that reports an action is hidden; fullRepaint decides whether the canvas
        // is invalidated to clear it.
        item.visible=false;
        if(fullRepaint){
            invalidateAll();
        }
    }

    public final synchronized void keyReleased(int key){
        // Key releases only matter to the search box.
        if(searchBox.active){
            searchBox.keyReleased(key);
        }
    }

    public final void onCommand(int c){
        // Command -1 reruns the search for the current text. Empty text selects entry 0. Otherwise
        // the first match at or after the selection wins, with a wrap to a search from 0: with the
        // selection at 5 and the only match at 2, the second search finds 2.
        if(c==-1){
            markDirty(searchBox.order);
            System.out.println(searchBox.getText());
            if(searchBox.getText().length()==0){
                resultList.setSelectedIndex(0);
                markDirty(resultList.order);
                return;
            }
            int i=0;
            // Unlike star and pound, this search runs the typed text through convertCharSets
            // first.
            if((i=findMatch(app.convertCharSets(searchBox.getText()),resultList.selectedIndex,1))==-1){
                i=findMatch(app.convertCharSets(searchBox.getText()),0,1);
            }
            if(i!=-1){
                resultList.setSelectedIndex(i);
                markDirty(resultList.order);
            }
        }
    }

}
