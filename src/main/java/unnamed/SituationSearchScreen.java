/*
 * Builds a search screen from a title, a text input, a subtitle, a radio list of subjects and a
 * message box, and routes key presses among them. Up and down keys move focus between the input
 * and the list, going back to the input from the list's first or last row. Running a search stores
 * the checked subject in the midlet, checks the input and shows the outcome in the message box,
 * which then takes every key until it reports a choice through onItemAction. Choosing to continue
 * loads the results into the midlet's situation form and switches to it.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import TorviRen.Main;

public final class SituationSearchScreen extends BaseCanvas {
	public ScrollText titleLabel;
	public SearchInput searchField;
	public ScrollText subtitleLabel;
	public CheckListBox subjectList;
	public TextItem messageBox;
	/**
	 * Result of the last Search call; onItemAction reads it to set app.iFlag, and 0 means nothing
	 * matched.
	 */
	private int matchCount;
	public SituationSearchScreen(Main midlet) {
		this.matchCount = 0;
		// app is set before initComponents because the subject list is sized from app.arrSubject.
		this.app = midlet;
		this.initComponents();
	}
	private void initComponents() {
		this.titleLabel = new ScrollText(this, "");
		this.titleLabel.setMargins(0, 0, 1, 0);
		this.titleLabel.setAlignment((byte) 0);
		this.titleLabel.setFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		this.titleLabel.showBorder = true;
		this.searchField = new SearchInput(this, "", "");
		this.subtitleLabel = new ScrollText(this, "", 0, 0);
		this.subtitleLabel.setAlignment((byte) 1);
		this.subtitleLabel.setFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		this.subtitleLabel.setMargins(0, 0, 2, 0);
		// Radio type 1 with one row per subject, no caption and no collapsing, so every subject is
		// shown.
		this.subjectList = new CheckListBox(this, (byte) 1, this.app.arrSubject.length, false, false);
		this.subjectList.setMargins(1, 1, 1, 1);
		this.messageBox = new TextItem(2);
		this.addItem(this.titleLabel, CanvasItem.LAYOUT_TOP);
		this.addItem(this.searchField, CanvasItem.LAYOUT_TOP);
		this.addItem(this.subtitleLabel, CanvasItem.LAYOUT_TOP);
		this.addItem(this.subjectList, CanvasItem.LAYOUT_FILLALL);
		this.addItem(this.messageBox, CanvasItem.LAYOUT_DEFAULT);
		this.updateLayout();
	}
	public final void updateLayout() {
		this.titleLabel.bgColor = this.iFocusColor;
		this.titleLabel.fgColor = this.iBgColor;
		this.subtitleLabel.bgColor = this.iBgColor;
		this.subjectList.bgColor = this.iForeColor;
		this.subjectList.showBorder = true;
		this.searchField.bgColor = this.iForeColor;
		// The input starts active, so keys reach it first.
		this.searchField.setActive(true);
	}
	private void runSearch() {
		// Stores -1 when no subject is checked.
		this.app.iSubject = this.subjectList.findFirstChecked();
		this.app.CurListSituation();
		// Input that is empty after trimming shows message 42 without searching.
		if (this.searchField.getText().trim().length() == 0) {
			this.messageBox.lText = this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][32]);
			this.messageBox.rText = this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][33]);
			this.messageBox.setContent(this, this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][42]), (byte) 1, this.height, 0);
		} else if (this.app.Delimiter(this.searchField.getText()) == 1) {
			this.messageBox.lText = this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][32]);
			this.messageBox.rText = this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][33]);
			this.messageBox.setContent(this, this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][43]), (byte) 1, this.height, 0);
		} else {
			// The trimmed text is converted and decoded before it is matched.
			this.matchCount = this.app.Search(this.app.uniConvert.decodeName(this.app.convertCharSets(this.searchField.getText().trim())));
			if (this.matchCount == 0) {
				this.messageBox.lText = this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][32]);
				this.messageBox.rText = this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][33]);
				this.messageBox.setContent(this, this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][34]), (byte) 1, this.height, 0);
			} else {
				this.messageBox.lText = this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][36]);
				this.messageBox.rText = this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][37]);
				// The count shown is the length of app.CurSitu, not matchCount.
				this.messageBox.setContent(this, String.valueOf(this.app.CurSitu.length) + " " + this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][35]), (byte) 1, this.height, 0);
			}
		}
		this.setFocusItem(this.messageBox);
	}
	public final synchronized void keyPressed(int keyCode) {
		// While the message box is visible it receives every key, and the other items receive
		// none.
		if (this.messageBox.visible) {
			this.messageBox.handleKey(keyCode);
		} else {
			switch (keyCode) {
				// Key -2 moves from the input to list row 0 and from the list's last row back to
				// the input; in any other case the key falls through to the active item.
				case -2:
					if (this.searchField.active) {
						this.searchField.setActive(false);
						this.subjectList.setActive(true);
						this.subjectList.setSelectedIndex(0);
						this.subjectList.setRightText(this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][29]));
						return;
					} else if (this.subjectList.active && this.subjectList.selectedIndex == this.subjectList.getItemCount() - 1) {
						this.searchField.setActive(true);
						this.subjectList.setActive(false);
						this.subjectList.setRightText(this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][10]));
						return;
					}
					break;
				case -1:
					// Key -1 mirrors -2: it moves from list row 0 to the input, and from the input
					// to the list's last row.
					if (this.subjectList.active && this.subjectList.selectedIndex == 0) {
						this.searchField.setActive(true);
						this.subjectList.setActive(false);
						this.subjectList.setRightText(this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][10]));
						return;
					} else if (this.searchField.active) {
						this.searchField.setActive(false);
						this.subjectList.setActive(true);
						this.subjectList.setSelectedIndex(this.subjectList.getItemCount() - 1);
						this.subjectList.setRightText(this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][29]));
						return;
					}
					break;
				case -7:
					if (this.searchField.active) {
						// While the input is active, -7 is passed to it as -8 instead of starting
						// a search.
						this.searchField.handleKey(-8);
					} else {
						this.runSearch();
					}
					return;
				case -6:
					this.app.switchSituationForm();
					return;
				case -5:
					this.runSearch();
					return;
			}
			// Keys not used above go to whichever of the input or the list is active.
			if (this.searchField.active) {
				this.searchField.handleKey(keyCode);
			} else {
				this.subjectList.handleKey(keyCode);
			}
		}
	}
	public final synchronized void keyReleased(int keyCode) {
		// Key releases are forwarded only while the input is active, but repeats are always
		// forwarded to it.
		if (this.searchField.active) {
			this.searchField.handleKeyReleased(keyCode);
		}
	}
	public final synchronized void keyRepeated(int keyCode) {
		this.searchField.handleKeyRepeated(keyCode);
	}
	public final void onItemAction(CanvasItem source, int index, boolean doInvalidate) {
		if (source == this.messageBox) {
			this.messageBox.visible = false;
			// Index 0 returns to the search form; index 1 opens the results, with iFlag set to 1
			// when the last search matched anything.
			if (index == 0) {
				this.app.switchSearchForm();
				this.subjectList.setRightText(this.app.convertCharSets(Main.arrLabel[this.app.iLanguage][10]));
			} else if (index == 1) {
				if (this.matchCount == 0) {
					this.app.iFlag = 0;
				} else {
					this.app.iFlag = 1;
				}
				// Results are loaded before the form switch, and the result selection and search
				// box are reset after it.
				this.app.SiForm.loadResults();
				this.app.switchSituationForm();
				this.app.SiForm.resultList.setSelectedIndex(0);
				this.app.SiForm.searchBox.setText("");
			}
			if (doInvalidate) {
				this.invalidateAll();
			}
		} else if (source == this.subjectList) {
			// A change in the subject list repaints the whole screen.
			this.invalidateAll();
		}
	}
	public final void onCommand(int keyCode) {
		// Command -1 repaints only the search field.
		if (keyCode == -1) {
			this.markDirty(this.searchField.order);
		}
	}
}
