/*
 * A screen made of a header label, a footer label and a subject list that fills the remaining
 * space. Number keys move the list selection; -5 or -7 stores the selected index as app.iSubject,
 * clears iFlag when it is 1, reloads the situation list and results, empties and activates the
 * search box, then switches to the situation form; -6 refreshes themes and switches without
 * storing a choice.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import TorviRen.Main;

public final class SubjectForm extends BaseCanvas {

    public ScrollText headerLabel, footerLabel;
    public ListBox subjectList;

    public SubjectForm(Main app) {
        super.app = app;
        initComponents();
    }

    private void initComponents() {
        headerLabel = new ScrollText(this, "");
        headerLabel.setMargins(0, 0, 1, 0);
        headerLabel.setAlignment((byte) 0);
        headerLabel.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        headerLabel.showBorder = true;

        footerLabel = new ScrollText(this, "", 0, 0);
        footerLabel.setMargins(2, 2, 3, 0);

        subjectList = new ListBox(this, 0, 0);
        subjectList.setMargins(1, 1, 1, 1);

        addItem(headerLabel, CanvasItem.LAYOUT_TOP);
        addItem(footerLabel, CanvasItem.LAYOUT_TOP);
        addItem(subjectList, CanvasItem.LAYOUT_FILLALL);

        updateLayout();
    }

    public final void updateLayout() {
        headerLabel.bgColor = iFocusColor;
        headerLabel.fgColor = iBgColor;

        footerLabel.bgColor = iBgColor;

        subjectList.bgColor = iForeColor;
        subjectList.setActive(true);
    }

    public final synchronized void keyPressed(int key) {
        // With three items, KEY_NUM0 to KEY_NUM0 + 2 select indices 0 to 2; the key is still
        // passed to the list afterwards.
        if (key >= KEY_NUM0 && key <= KEY_NUM0 + subjectList.getItemCount() - 1) {
            subjectList.setSelectedIndex(key - KEY_NUM0);
            markDirty(subjectList.order);
        }
        if (key < 0) {
            switch (key) {
                case -7:
                case -5:
                    if (app.iFlag == 1) {
                        app.iFlag = 0;
                    }
                    app.iSubject = subjectList.selectedIndex;
                    app.CurListSituation();

                    app.SiForm.loadResults();
                    app.SiForm.searchBox.setInputText("");
                    app.SiForm.searchBox.setActive(true);

                    app.switchSituationForm();
                    return;
                case -6:

                    app.refreshThemes();
                    app.switchSituationForm();
                    return;
            }
        }
        // Keys not consumed by a confirm or back branch, including digits, reach the list's own
        // handling.
        subjectList.handleKey(key);
    }

    public final synchronized void keyReleased(int key) {}

    public final synchronized void keyRepeated(int key) {
        // Repeats take the same path as presses.
        keyPressed(key);
    }
}
