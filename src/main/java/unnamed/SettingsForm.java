/*
 * Settings screen with four check lists: conversation direction, theme, character set and
 * language, each under a hint label, plus a three-label command bar. Up and down move focus to
 * another list only when the active list is already at its first or last row, cycling converse,
 * theme, charset, language; other keys go to the active list. Picking a language, charset or theme
 * previews it at once, but the app's setting fields change only when the accept key runs
 * saveSettings.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import TorviRen.Main;

public final class SettingsForm extends BaseCanvas {
    /**
     * keyPressed hands keys to the first active list in the order converse, theme, charset,
     * language, so only that list reacts.
     */
    public CheckListBox converseSelector, languageSelector, charSetSelector, themeSelector;
    public ScrollText dialogLabel, languageLabel, themeLabel, charSetLabel, titleLabel, leftButton, rightButton, centerButton;
    public ContainerLayout commandBar;


    public SettingsForm(Main app) {
        super.app = app;
        initComponents();
    }

    private void initComponents() {
        titleLabel = new ScrollText(this, "800 cau dam thoai");
        titleLabel.setMargins(0, 0, 1, 0);
        titleLabel.setAlignment((byte) 0);
        titleLabel.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        titleLabel.showBorder = true;

        dialogLabel = new ScrollText(this, "Dam thoai", 0, 0);
        dialogLabel.setMargins(1, 1, 0, 0);

        converseSelector = new CheckListBox(this, (byte) 1, 2, false, true);
        converseSelector.setMargins(1, 1, -2, 0);
        converseSelector.addItem("V - A");
        converseSelector.addItem("A - V");

        languageLabel = new ScrollText(this, "", 0, 0);
        languageLabel.setMargins(1, 1, 0, 0);

        languageSelector = new CheckListBox(this, (byte) 1, 2, false, true);
        languageSelector.setMargins(1, 1, -2, 0);
        // Rows are added as placeholders so applyLabels has rows to overwrite with replaceItem;
        // the number added fixes how many labels each list holds.
        languageSelector.addItem("");
        languageSelector.addItem("");
        // The language list starts with focus.
        languageSelector.setActive(true);

        themeLabel = new ScrollText(this, "", 0, 0);
        themeLabel.setMargins(1, 1, 0, 0);

        themeSelector = new CheckListBox(this, (byte) 1, 5, false, true);
        themeSelector.setMargins(1, 1, -3, 0);
        themeSelector.addItem("");
        themeSelector.addItem("");
        themeSelector.addItem("");
        themeSelector.addItem("");
        themeSelector.addItem("");

        charSetLabel = new ScrollText(this, "", 0, 0);
        charSetLabel.setMargins(1, 1, 0, 0);

        charSetSelector = new CheckListBox(this, (byte) 1, 3, false, true);
        charSetSelector.setMargins(1, 1, -2, 0);
        charSetSelector.addItem("");
        charSetSelector.addItem("");
        charSetSelector.addItem("");

        leftButton = new ScrollText(this, "");
        leftButton.setMargins(1, 0, 0, 0);
        leftButton.setAlignment((byte) 0);
        leftButton.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        rightButton = new ScrollText(this, " ");
        rightButton.setMargins(0, 1, 0, 0);
        rightButton.setAlignment((byte) 0);
        rightButton.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        centerButton = new ScrollText(this, " ");
        centerButton.setAlignment((byte) 0);
        centerButton.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        // The left and right labels claim their edges first, so the center label fills what
        // remains.
        commandBar = new ContainerLayout(this, width, 18);
        commandBar.addChild(leftButton, CanvasItem.LAYOUT_LEFT);
        commandBar.addChild(rightButton, CanvasItem.LAYOUT_RIGHT);
        commandBar.addChild(centerButton, CanvasItem.LAYOUT_FILLALL);

        // Add order sets screen order and matches the focus cycle in keyPressed: converse, theme,
        // charset, language. Each hint label sits above the list that follows it, e.g.
        // themeLabel (arrLabel column 17) above themeSelector.
        addItem(titleLabel, CanvasItem.LAYOUT_TOP);
        addItem(dialogLabel, CanvasItem.LAYOUT_TOP);
        addItem(converseSelector, CanvasItem.LAYOUT_TOP);
        addItem(themeLabel, CanvasItem.LAYOUT_TOP);
        addItem(themeSelector, CanvasItem.LAYOUT_TOP);
        addItem(charSetLabel, CanvasItem.LAYOUT_TOP);
        addItem(charSetSelector, CanvasItem.LAYOUT_TOP);
        addItem(languageLabel, CanvasItem.LAYOUT_TOP);
        addItem(languageSelector, CanvasItem.LAYOUT_TOP);
        addItem(commandBar, CanvasItem.LAYOUT_BOTTOM);
        // updateLayout only assigns theme colors; the texts stay as created until applyLabels
        // runs.
        updateLayout();
    }

    public final void updateLayout() {
        titleLabel.bgColor = iFocusColor;
        titleLabel.fgColor = iBgColor;

        dialogLabel.bgColor = iBgColor;
        converseSelector.bgColor = iForeColor;
        // Only the conversation list gets a border.
        converseSelector.showBorder = true;

        languageLabel.bgColor = iBgColor;

        languageSelector.bgColor = iForeColor;

        themeLabel.bgColor = iBgColor;

        themeSelector.bgColor = iForeColor;

        charSetLabel.bgColor = iBgColor;

        charSetSelector.bgColor = iForeColor;

        leftButton.bgColor = iSelectColor;
        rightButton.bgColor = iSelectColor;
        centerButton.bgColor = iSelectColor;
        commandBar.bgColor = iSelectColor;
    }


    /**
     * Stores each list's first checked row into the app. This is the only place the screen writes
     * those fields, and it runs only from the accept key.
     */
    private void saveSettings() {
        app.iTheme = themeSelector.findFirstChecked();
        app.iLanguage = languageSelector.findFirstChecked();
        app.iCharSets = charSetSelector.findFirstChecked();
        app.iConverse = converseSelector.findFirstChecked();
    }

    /**
     * Relabels every part from row lang of Main.arrLabel, converting each text with the given
     * charSet rather than a stored setting, so a choice is previewed before it is saved. Each part
     * has a fixed column; the five theme rows use columns 18 to 22.
     */
    private void applyLabels(int lang, int charSet) {
        titleLabel.setText(app.convertCharSets(Main.arrLabel[lang][7], charSet));
        dialogLabel.setText(app.convertCharSets(Main.arrLabel[lang][39], charSet));

        converseSelector.replaceItem(0, app.convertCharSets(Main.arrLabel[lang][40], charSet));
        converseSelector.replaceItem(1, app.convertCharSets(Main.arrLabel[lang][41], charSet));

        languageLabel.setText(app.convertCharSets(Main.arrLabel[lang][14], charSet));

        languageSelector.replaceItem(0, app.convertCharSets(Main.arrLabel[lang][15], charSet));
        languageSelector.replaceItem(1, app.convertCharSets(Main.arrLabel[lang][16], charSet));

        themeLabel.setText(app.convertCharSets(Main.arrLabel[lang][17], charSet));

        themeSelector.replaceItem(0, app.convertCharSets(Main.arrLabel[lang][18], charSet));
        themeSelector.replaceItem(1, app.convertCharSets(Main.arrLabel[lang][19], charSet));
        themeSelector.replaceItem(2, app.convertCharSets(Main.arrLabel[lang][20], charSet));
        themeSelector.replaceItem(3, app.convertCharSets(Main.arrLabel[lang][21], charSet));
        themeSelector.replaceItem(4, app.convertCharSets(Main.arrLabel[lang][22], charSet));

        charSetLabel.setText(app.convertCharSets(Main.arrLabel[lang][23], charSet));
        charSetSelector.replaceItem(0, app.convertCharSets(Main.arrLabel[lang][24], charSet));
        charSetSelector.replaceItem(1, app.convertCharSets(Main.arrLabel[lang][25], charSet));
        charSetSelector.replaceItem(2, app.convertCharSets(Main.arrLabel[lang][26], charSet));

        // setText resizes the left- and right-laid command labels to their new text, so the bar is
        // reset to place them again on its next draw.
        leftButton.setText(app.convertCharSets(Main.arrLabel[lang][5], charSet));
        rightButton.setText(app.convertCharSets(Main.arrLabel[lang][13], charSet));
        centerButton.setText(app.convertCharSets(Main.arrLabel[lang][38], charSet));
        commandBar.resetCursor();
    }

    public final synchronized void keyPressed(int key) {
        // Only negative codes are checked for soft keys and arrows; anything not consumed below
        // goes on to the active list.
        if (key < 0) {
            switch (key) {
                // Accept: saves the settings and refreshes the language. It reloads the situation
                // form's results, restoring the selected index read beforehand, then fills its
                // search box with that entry. The box is cleared instead when it is active and the
                // first row is selected.
                case -7: {
                    saveSettings();
                    app.RefreshLanguage();
                    int index = app.SiForm.resultList.selectedIndex;
                    app.SiForm.loadResults();
                    app.SiForm.resultList.setSelectedIndex(index);
                    if (app.SiForm.searchBox.active && index == 0) {
                        app.SiForm.searchBox.setInputText("");
                    } else app.SiForm.searchBox.setInputText(app.SiForm.resultList.getSelectedItem());

                    app.switchSituationForm();
                    // Returns early so the key is not also passed to a list.
                    return;
                }
                // Cancel: saveSettings is not called, so the app's setting fields keep their
                // previous values.
                case -6:
                    app.refreshThemes();
                    app.RefreshLanguage();
                    app.switchSituationForm();
                    return;
                // Down on the last row of the active list hands focus to row 0 of the next list;
                // row 4 of the five-row theme list leads to row 0 of the charset list. Each check
                // returns, so one press moves focus at most once.
                case -2:
                    if (converseSelector.active && converseSelector.selectedIndex == converseSelector.getItemCount() - 1) {
                        themeSelector.setActive(true);
                        converseSelector.setActive(false);
                        themeSelector.setSelectedIndex(0);
                        return;
                    }
                    if (themeSelector.active && themeSelector.selectedIndex == themeSelector.getItemCount() - 1) {
                        themeSelector.setActive(false);
                        charSetSelector.setActive(true);
                        charSetSelector.setSelectedIndex(0);
                        return;
                    }
                    if (charSetSelector.active && charSetSelector.selectedIndex == charSetSelector.getItemCount() - 1) {
                        languageSelector.setActive(true);
                        languageSelector.setSelectedIndex(0);
                        charSetSelector.setActive(false);
                        return;
                    }
                    if (languageSelector.active && languageSelector.selectedIndex == languageSelector.getItemCount() - 1) {
                        languageSelector.setActive(false);
                        converseSelector.setActive(true);
                        converseSelector.setSelectedIndex(0);
                        return;
                    }
                    // Not on a last row: the key goes on to the active list.
                    break;
                // Up on the first row hands focus to the previous list's last row, in the reverse
                // cycle.
                case -1:
                    if (converseSelector.active && converseSelector.selectedIndex == 0) {
                        languageSelector.setActive(true);
                        languageSelector.setSelectedIndex(languageSelector.getItemCount() - 1);
                        converseSelector.setActive(false);
                        return;
                    }
                    if (languageSelector.active && languageSelector.selectedIndex == 0) {
                        charSetSelector.setActive(true);
                        charSetSelector.setSelectedIndex(charSetSelector.getItemCount() - 1);
                        languageSelector.setActive(false);
                        return;
                    }
                    if (charSetSelector.active && charSetSelector.selectedIndex == 0) {
                        themeSelector.setActive(true);
                        themeSelector.setSelectedIndex(themeSelector.getItemCount() - 1);
                        charSetSelector.setActive(false);
                        return;
                    }
                    if (themeSelector.active && themeSelector.selectedIndex == 0) {
                        converseSelector.setActive(true);
                        converseSelector.setSelectedIndex(converseSelector.getItemCount() - 1);
                        themeSelector.setActive(false);
                        return;
                    }
                    break;
            }
        }

        // Keys not consumed above, including all positive codes, reach only the first active list.
        if (converseSelector.active) {
            converseSelector.handleKey(key);
        } else if (themeSelector.active) {
            themeSelector.handleKey(key);
        } else if (charSetSelector.active) {
            charSetSelector.handleKey(key);
        } else if (languageSelector.active) {
            languageSelector.handleKey(key);
        }

    }

    /**
     * A held arrow jumps one whole list per repeat, whatever the row. It keeps the selected row
     * and does not pass the key on. Up stops at the conversation list and down at the language
     * list, so repeats do not wrap as single presses do.
     */
    public final synchronized void keyRepeated(int key) {
        if (key == -1) {
            if (languageSelector.active) {
                languageSelector.setActive(false);
                charSetSelector.setActive(true);
                return;
            }
            if (charSetSelector.active) {
                charSetSelector.setActive(false);
                themeSelector.setActive(true);
                return;
            }
            if (themeSelector.active) {
                converseSelector.setActive(true);
                themeSelector.setActive(false);
                return;
            }
        } else if (key == -2) {
            if (converseSelector.active) {
                themeSelector.setActive(true);
                converseSelector.setActive(false);
                return;
            }
            if (themeSelector.active) {
                themeSelector.setActive(false);
                charSetSelector.setActive(true);
                return;
            }
            if (charSetSelector.active) {
                languageSelector.setActive(true);
                charSetSelector.setActive(false);

            }
        }

    }

    /**
     * Negative indices, such as -1 from a dismissed list, fall through to a plain redraw. A
     * language or charset change relabels the screen using the other list's checked row. A theme
     * change is passed to refreshThemes(index) but not stored in app.
     */
    public final void onItemAction(CanvasItem item, int index, boolean firstClick) {
        int lang;
        int charSet;
        if (item == languageSelector && index >= 0) {
            lang = index;
            // The charset comes from the charset list's checked row, so the preview combines both
            // on-screen choices.
            charSet = charSetSelector.findFirstChecked();
            applyLabels(lang, charSet);
            invalidateAll();
        } else {
            if (item == themeSelector && index >= 0) {
                app.refreshThemes(index);
                invalidateAll();
            } else if (item == charSetSelector && index >= 0) {
                lang = languageSelector.findFirstChecked();
                charSet = index;
                applyLabels(lang, charSet);
                invalidateAll();
            } else {
                invalidateAll();
            }
        }
    }
}
