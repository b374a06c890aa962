/*
 * Builds a detail screen whose labels start empty or blank. Its keys either scroll the content box
 * or move the selection in the situation form's result list and then ask the app to show the newly
 * selected subject. Title and subtitle are stacked at the top, an 18-pixel bar with three labels
 * sits at the bottom, and the content box is added last with LAYOUT_FILLALL. applyColors maps the
 * canvas's theme colors onto each part and runs once, at construction.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import TorviRen.Main;

/**
 * Detail screen: two header labels, a bottom bar with previous, back and next labels, and a
 * scrollable content box.
 */
public final class DetailForm
        extends BaseCanvas {

    public DetailForm(Main app) {
        this.app = app;
        createComponents();
    }

    public ScrollText contentBox;
    public ScrollText backLabel;
    public ScrollText titleLabel;
    public ScrollText subtitleLabel;
    public ScrollText nextLabel;
    public ScrollText previousLabel;
    public ContainerLayout contentLayout;

    public final void createComponents() {

        titleLabel = new ScrollText(this, "", 0, 0);
        titleLabel.setAlignment((byte) 0);
        titleLabel.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        titleLabel.setMargins(0, 0, 1, 0);

        subtitleLabel = new ScrollText(this, "", 0, 0);
        subtitleLabel.setAlignment((byte) 0);
        subtitleLabel.setFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);

        contentBox = new ScrollText(this, " ");
        contentBox.setAlignment((byte) 1);
        contentBox.setFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        // Making the box scrollable resets its visible line count to zero, so the first draw
        // computes the row count from the final height.
        contentBox.setScrollable(true);
        contentBox.setActive(true);
        contentBox.setMargins(0, 0, 1, 1);

        backLabel = new ScrollText(this, " ", 0, 0);
        backLabel.setAlignment((byte) 0);
        backLabel.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        nextLabel = new ScrollText(this, "", 0, 0);
        nextLabel.setAlignment((byte) 0);
        nextLabel.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        previousLabel = new ScrollText(this, " ", 0, 0);
        previousLabel.setAlignment((byte) 0);
        previousLabel.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        // Inside the bottom bar, the next label sits at the right, the previous label at the left,
        // and the back label fills the space between them.
        contentLayout = new ContainerLayout(this, width, 18);
        // The right label claims its strip first, the left label is then placed from the unchanged
        // cursor, and the back label gets only the gap left between them.
        contentLayout.addChild(nextLabel, CanvasItem.LAYOUT_RIGHT);
        contentLayout.addChild(previousLabel, CanvasItem.LAYOUT_LEFT);
        contentLayout.addChild(backLabel, CanvasItem.LAYOUT_FILLALL);

        addItem(titleLabel, CanvasItem.LAYOUT_TOP);
        addItem(subtitleLabel, CanvasItem.LAYOUT_TOP);
        addItem(contentLayout, CanvasItem.LAYOUT_BOTTOM);
        addItem(contentBox, CanvasItem.LAYOUT_FILLALL);

        // Colors are set only here, so a theme change shows on this screen only when applyColors
        // runs again.
        applyColors();
    }

    public final void applyColors() {
        titleLabel.bgColor = iFocusColor;
        titleLabel.fgColor = iBgColor;
        subtitleLabel.bgColor = iBorderColor;
        subtitleLabel.fgColor = iBgColor;

        contentBox.bgColor = iForeColor;

        contentLayout.bgColor = iSelectColor;
        backLabel.bgColor = iBorderColor;
        nextLabel.bgColor = iBorderColor;
        previousLabel.bgColor = iBorderColor;
    }

    public final synchronized void keyReleased(int key) {
    }

    /**
     * A held key repeats the press action, so held arrows keep scrolling.
     */
    public final synchronized void keyRepeated(int key) {
        keyPressed(key);
    }

    public final synchronized void keyPressed(int key) {

        // Negative codes are the device's arrow and soft keys
        switch (key) {
            case KEY_POUND:
                // Pages five lines at a time; focus moves to the box only when the offset actually
                // changed, because scrollBy returns false at either end.
                if (contentBox.scrollBy(5)) {
                    setFocusItem(contentBox);
                }
                break;
            case KEY_STAR:
                if (contentBox.scrollBy(-5)) {
                    setFocusItem(contentBox);
                }
                break;
            // Single-line scrolling, with the same focus rule.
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
            case -4:
                // Advances the result-list selection by one, clamped to the last item; with 4
                // items and index 3 it stays at 3. The app then shows the subject for that
                // selection.
                if (app.SiForm.resultList.selectedIndex < app.SiForm.resultList.getItemCount() - 1) {
                    app.SiForm.resultList.setSelectedIndex(app.SiForm.resultList.selectedIndex + 1);
                } else {
                    app.SiForm.resultList.setSelectedIndex(app.SiForm.resultList.getItemCount() - 1);
                }
                app.switchDetailSubject();
                break;
            case -6:
            case -3:
                // Moves the selection back one, clamped at 0.
                if (app.SiForm.resultList.selectedIndex > 0) {
                    app.SiForm.resultList.setSelectedIndex(app.SiForm.resultList.selectedIndex - 1);
                } else {
                    app.SiForm.resultList.setSelectedIndex(0);
                }
                app.switchDetailSubject();
                break;

            case -5:
                // Returns to the situation form and copies the selected result into its search
                // box.
                app.switchSituationForm();
                app.SiForm.searchBox.setText(app.SiForm.resultList.getSelectedItem());
                break;
        }//!switch(key)

    }//!keyPressed

}
