package unnamed;

import javax.microedition.lcdui.Font;

import TorviRen.Main;

/**
 * Detail screen: two header labels, a bottom bar with value, status and subtitle labels, and a
 * scrollable content box.
 */
public final class DetailForm
        extends BaseCanvas {

    public DetailForm(Main app) {
        this.app = app;
        createComponents();
    }

    public ScrollText contentBox;
    public ScrollText subtitleBox;
    public ScrollText leftLabel;
    public ScrollText rightLabel;
    public ScrollText valueLabel;
    public ScrollText statusLabel;
    public ContainerLayout contentLayout;

    public final void createComponents() {

        leftLabel = new ScrollText(this, "", 0, 0);
        leftLabel.setAlignment((byte) 0);
        leftLabel.setFont(Font.FACE_SYSTEM, 1, Font.SIZE_MEDIUM);
        leftLabel.setMargins(0, 0, 1, 0);

        rightLabel = new ScrollText(this, "", 0, 0);
        rightLabel.setAlignment((byte) 0);
        rightLabel.setFont(Font.FACE_SYSTEM, 2, Font.SIZE_MEDIUM);

        contentBox = new ScrollText(this, " ");
        contentBox.setAlignment((byte) 1);
        contentBox.setFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        contentBox.setScrollable(true);
        contentBox.setActive(true);
        contentBox.setMargins(0, 0, 1, 1);

        subtitleBox = new ScrollText(this, " ", 0, 0);
        subtitleBox.setAlignment((byte) 0);
        subtitleBox.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        valueLabel = new ScrollText(this, "", 0, 0);
        valueLabel.setAlignment((byte) 0);
        valueLabel.setFont(Font.FACE_SYSTEM, 1, Font.SIZE_MEDIUM);

        statusLabel = new ScrollText(this, " ", 0, 0);
        statusLabel.setAlignment((byte) 0);
        statusLabel.setFont(Font.FACE_SYSTEM, 1, Font.SIZE_MEDIUM);

        // Inside the bottom bar, the value label sits at the right, the status label at the left,
        // and the subtitle fills the space between them.
        contentLayout = new ContainerLayout(this, width, 18);
        contentLayout.addChild(valueLabel, (byte) 1);
        contentLayout.addChild(statusLabel, (byte) 0);
        contentLayout.addChild(subtitleBox, (byte) 4);

        addItem(leftLabel, (byte) 2);
        addItem(rightLabel, (byte) 2);
        addItem(contentLayout, (byte) 3);
        addItem(contentBox, (byte) 4);

        applyColors();
    }

    public final void applyColors() {
        leftLabel.bgColor = iFocusColor;
        leftLabel.fgColor = iBgColor;
        rightLabel.bgColor = iBorderColor;
        rightLabel.fgColor = iBgColor;

        contentBox.bgColor = iForeColor;

        contentLayout.bgColor = iSelectColor;
        subtitleBox.bgColor = iBorderColor;
        valueLabel.bgColor = iBorderColor;
        statusLabel.bgColor = iBorderColor;
    }

    public final synchronized void keyReleased(int key) {
    }

    public final synchronized void keyRepeated(int key) {
        keyPressed(key);
    }

    public final synchronized void keyPressed(int key) {

        // Negative codes are the device's arrow and soft keys
        switch (key) {
            case KEY_POUND:
                if (contentBox.scrollBy(5)) {
                    setFocusItem(contentBox);
                }
                break;
            case KEY_STAR:
                if (contentBox.scrollBy(-5)) {
                    setFocusItem(contentBox);
                }
                break;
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
            case -7:
            // Both key codes move to the next result and stay on the last one, then show its
            // detail.
            case -4:
                if (app.SiForm.resultList.selectedIndex < app.SiForm.resultList.getItemCount() - 1) {
                    app.SiForm.resultList.setSelectedIndex(app.SiForm.resultList.selectedIndex + 1);
                } else {
                    app.SiForm.resultList.setSelectedIndex(app.SiForm.resultList.getItemCount() - 1);
                }
                app.switchDetailSubject();
                break;
            case -6:
            // Both key codes move to the previous result and stay on the first one.
            case -3:
                if (app.SiForm.resultList.selectedIndex > 0) {
                    app.SiForm.resultList.setSelectedIndex(app.SiForm.resultList.selectedIndex - 1);
                } else {
                    app.SiForm.resultList.setSelectedIndex(0);
                }
                app.switchDetailSubject();
                break;

            case -5:
                app.switchSituationForm();
                // Going back puts the selected result into the search box.
                app.SiForm.searchBox.setText(app.SiForm.resultList.getSelectedItem());
                break;
        }//!switch(key)

    }//!keyPressed

}
