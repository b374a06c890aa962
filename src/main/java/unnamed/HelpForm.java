/*
 * Shows help text in a scrollable, bordered box under a title, with a one-label bar at the bottom.
 * loadContent fetches the text from the app on first use and caches it in the app's shared
 * dataTemp array. It then rebuilds the line breaks and converts the character set before handing
 * the text to the box. Arrow, star and pound keys scroll, and the select key returns to the
 * situation form.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import TorviRen.Main;

/**
 * Help screen laid out like the about screen. The exit label is created but never added to the
 * layout.
 */
public final class HelpForm
        extends BaseCanvas {

    public HelpForm(Main main) {
        app = main;
        createComponents();
    }

    public ScrollText exitButton;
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
        contentBox.setAlignment((byte) 1);
        contentBox.setFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        contentBox.showBorder = true;
        contentBox.setActive(true);

        backButton = new ScrollText(this, "Tro lai");
        backButton.setAlignment((byte) 0);
        backButton.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        backButton.showBorder = true;

        exitButton = new ScrollText(this, "Exit");
        exitButton.setAlignment((byte) 0);
        exitButton.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        exitButton.showBorder = true;

        contentLayout = new ContainerLayout(this, width, 18);
        // Only the back label goes into the bar, and LAYOUT_FILLALL makes it span the whole bar.
        contentLayout.addChild(backButton, CanvasItem.LAYOUT_FILLALL);

        addItem(titleLabel, CanvasItem.LAYOUT_TOP);
        addItem(contentLayout, CanvasItem.LAYOUT_BOTTOM);
        addItem(contentBox, CanvasItem.LAYOUT_FILLALL);
    }

    /**
     * Not called from createComponents, so until it runs the parts keep the colors their
     * constructors gave them.
     */
    public final void applyColors() {
        titleLabel.bgColor = iFocusColor;
        titleLabel.fgColor = iBgColor;
        contentBox.bgColor = iBgColor;
        backButton.bgColor = iSelectColor;
    }

    public final void loadContent() {
        // Loads slot 17 once and keeps it in dataTemp slot 158. The check compares references,
        // just as in AboutForm.
        String listText = app.dataTemp[158];
        if (listText == "") {
            listText = app.GetData(17);
            app.dataTemp[158] = listText;
        }
        // Splits on carriage returns; the loop below then drops the first character of each later
        // part.
        String[] lns = StringUtils.split(listText, "\r");
        // Every line after the first starts with one extra character
        for (int i = 1; i < lns.length; i++) {
            lns[i] = lns[i].substring(1);
        }
        String sourceText = "";
        // Rejoins the parts with a newline after each one, including the last; parts "A" and "B"
        // give "A\nB\n", which is the break form the box's wrapper recognizes.
        for (int i = 0; i < lns.length; i++) {
            sourceText += lns[i] + "\n";
        }
        // The whole text is converted before setText, and setText on this scrollable box also
        // drops the old wrap and scroll position.
        sourceText = app.convertCharSets(sourceText);
        contentBox.setText(sourceText);
    }

    public final synchronized void keyReleased(int key) {
    }

    public final synchronized void keyRepeated(int key) {
        keyPressed(key);
    }

    public final synchronized void keyPressed(int key) {

        // Negative codes are the device's arrow and soft keys
        switch (key) {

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

            case -5:

                app.switchSituationForm();

                break;
        }//!switch(key)

        // A second switch handles the paging keys; star and pound are positive codes, so no key
        // matches both switches.
        switch (key) {

            case KEY_STAR:
                // Pages five lines at a time, and sets focus only when the box actually moved.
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

}
