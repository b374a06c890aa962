/*
 * Builds an about screen on a BaseCanvas from three ScrollText items: a bold bordered title at the
 * top, a bottom container holding the back label, and an italic bordered scrollable box that takes
 * the rest of the space. loadContent fills that box from the app's data and caches the raw text in
 * app.dataTemp[159]. keyPressed scrolls the box or hands control to the app's situation form.
 * applyColors writes to the items that createComponents creates, so it needs createComponents to
 * have run first.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import TorviRen.Main;

/**
 * About screen: a title bar on top, a bottom bar holding the back label, and a scrollable text box
 * filling the rest.
 */
public final class AboutForm
        extends BaseCanvas {

    /**
     * createComponents runs once here, so the item fields are set for every later call on this
     * screen.
     */
    public AboutForm(Main main) {
        app = main;
        createComponents();
    }

    /**
     * These items are created once in createComponents; loadContent and applyColors change them in
     * place rather than replacing them.
     */
    public ScrollText backButton;
    public ScrollText contentBox;
    public ScrollText titleLabel;
    public ContainerLayout contentLayout;

    public final void createComponents() {
        titleLabel = new ScrollText(this, "");
        titleLabel.setAlignment((byte) 0);
        titleLabel.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        titleLabel.showBorder = true;
        titleLabel.setMargins(0, 0, 1, 0);

        contentBox = new ScrollText(this, "");
        contentBox.setScrollable(true);
        contentBox.setAlignment((byte) 0);
        contentBox.setFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        contentBox.showBorder = true;
        // This text stays in the box until loadContent replaces it.
        contentBox.setText("dang trong qua trinh xay dung!!");
        contentBox.setActive(true);

        backButton = new ScrollText(this, "Tro lai");
        backButton.setAlignment((byte) 0);
        backButton.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        backButton.showBorder = true;

        // The bottom bar spans the canvas width at 18 pixels high, and the back label fills all of
        // it.
        contentLayout = new ContainerLayout(this, width, 18);
        contentLayout.addChild(backButton, CanvasItem.LAYOUT_FILLALL);

        // The title and the bottom bar are placed first, and the FILLALL content box is added
        // last.
        addItem(titleLabel, CanvasItem.LAYOUT_TOP);
        addItem(contentLayout, CanvasItem.LAYOUT_BOTTOM);
        addItem(contentBox, CanvasItem.LAYOUT_FILLALL);
    }

    /**
     * The title swaps the usual pairing, with the focus colour as its background and the page
     * background as its text colour; the back label takes the selection colour.
     */
    public final void applyColors() {
        titleLabel.bgColor = iFocusColor;
        titleLabel.fgColor = iBgColor;
        contentBox.bgColor = iBgColor;
        backButton.bgColor = iSelectColor;
    }

    public final void loadContent() {
        // The about text is read once through GetData and kept in dataTemp, so later visits reuse
        // it.
        String listText = app.dataTemp[159];
        if (listText == "") {
            listText = app.GetData(18);
            app.dataTemp[159] = listText;
        }
        // Every piece after the first must hold at least one character, or the substring(1) below
        // throws. For example "a\r\nb" splits into "a" and "\nb", and the loop trims the second
        // piece to "b".
        String[] lns = StringUtils.split(listText, "\r");
        // Every line after the first starts with one extra character
        for (int i = 1; i < lns.length; i++) {
            lns[i] = lns[i].substring(1);
        }
        // Two blank lines come before the text, and every line, the last one included, ends with a
        // newline.
        String sourceText = "\n\n";
        for (int i = 0; i < lns.length; i++) {
            sourceText += lns[i] + "\n";
        }
        // The assembled text passes through the app's convertCharSets before it reaches the box.
        contentBox.setText(app.convertCharSets(sourceText));
    }

    public final synchronized void keyPressed(int key) {

        // Negative codes are the device's arrow and soft keys
        switch (key) {

            // -1 and -2 scroll one step, and the box takes focus only when the scroll call returns
            // true.
            case -1:
                if (contentBox.scrollUp()) {
                    setFocusItem(contentBox);
                }
                break;

            case -2:
                if (contentBox.scrollDown()) {
                    setFocusItem(contentBox);
                }
                break;

            // -5 leaves this screen through the app's situation form.
            case -5:

                app.switchSituationForm();

                break;
        }//!switch(key)

        switch (key) {

            // Star and pound scroll five steps at once; these cases sit in a second switch, after
            // the negative codes.
            case KEY_STAR:
                if (contentBox.scrollBy(-5)) {
                    setFocusItem(contentBox);
                }
                break;

            case KEY_POUND:
                if (contentBox.scrollBy(5)) {
                    setFocusItem(contentBox);
                }
                break;

        }//!switch(key)

    }//!keyPressed

    /**
     * Releases are ignored, so all key handling happens on press.
     */
    public final synchronized void keyReleased(int key) {
    }

}
