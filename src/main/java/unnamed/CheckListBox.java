/*
 * Draws a scrolling list in which each row has a check box or a radio button, and keeps one
 * Boolean per row in a Vector that runs parallel to the superclass item list. Bit 1 of flags
 * selects radio behaviour: there, checking a row first clears the lowest checked row. A
 * collapsible list shows one row while inactive and grows to its stored row count when activated,
 * then recomputes its height and asks the canvas to lay out again. Rows whose text holds a tab are
 * split into an image index and a label when drawn.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CheckListBox extends ScrollList {
	/**
	 * Bit 1 set means radio mode; the constructor ORs the type argument into it.
	 */
	private byte flags;
	/**
	 * Check states stored as Boolean objects and read by the same index as getItem, so entries
	 * must be added and removed together with the superclass items.
	 */
	private Vector items;
	private boolean collapsible;
	/**
	 * Row count shown while a collapsible list is active; it is saved from visibleCount each time
	 * the list collapses.
	 */
	private int expandedRows;

	public CheckListBox(BaseCanvas parent, byte type, int rows, boolean hasCaption, boolean collapsible) {
		this.canvas = parent;
		this.flags |= type;
		this.items = new Vector();
		this.unitSize = 8;
		this.itemPadding = 1;

		// With itemPadding fixed at 1, a row is lineHeight + 4 pixels tall with a caption and
		// lineHeight + 3 without one.
		if (hasCaption) {
			this.itemHeight = (byte) (this.lineHeight + 2 * this.itemPadding + 2);
		} else {
			this.itemHeight = (byte) (this.lineHeight + 2 * this.itemPadding + 1);
		}

		this.expandedRows = rows;
		this.hasCaption = hasCaption;
		this.collapsible = collapsible;

		if (collapsible) {
			this.visibleCount = 1;
		} else {
			this.visibleCount = rows;
		}

		if (hasCaption) {
			// The extra 18 pixels hold the caption below the rows; draw subtracts them again for
			// the border.
			this.height = this.visibleCount * this.itemHeight + 2 * this.paddingY + 18;
		} else {
			this.height = this.visibleCount * this.itemHeight + 2 * this.paddingY - 3;
		}

		// Icons load after items exists, because radio mode also adds an entry to items.
		this.loadIcons();
	}

	public final void setActive(boolean active) {
		// Only a collapsible list whose state actually changes is resized; any other call just
		// records the flag and repaints this item's slot.
		if (this.collapsible && this.active != active) {
			if (active) {
				this.visibleCount = this.expandedRows;
				this.topIndex = 0;
			} else {
				// The current row count is kept for the next expansion, and the collapsed list
				// scrolls to the checked row, or to the first row when none is checked.
				this.expandedRows = this.visibleCount;
				this.visibleCount = 1;
				this.topIndex = Math.max(0, this.findFirstChecked());
				this.selectedIndex = this.topIndex;
			}

			if (this.hasCaption) {
				this.height = this.visibleCount * this.itemHeight + 2 * this.paddingY + 18;
			} else {
				this.height = this.visibleCount * this.itemHeight + 2 * this.paddingY - 3;
			}

			// The height changed, so the canvas must redo the layout and repaint everything, not
			// just this item.
			this.canvas.resetLayout();
			this.canvas.invalidateAll();
			this.active = active;
		} else {
			this.active = active;
			this.canvas.markDirty(this.order);
		}

	}

	private void loadIcons() {
		Vector icons = new Vector();

		try {
			// flag bit 1 selects radio buttons instead of check boxes
			if ((this.flags & 1) == 0) {
				// draw reads image 0 as the unchecked icon and image 1 as the checked icon.
				icons.addElement(Image.createImage("/Image/check1.png"));
				icons.addElement(Image.createImage("/Image/check2.png"));
			} else {
				icons.addElement(Image.createImage("/Image/radio1.png"));
				icons.addElement(Image.createImage("/Image/radio2.png"));
				// A true entry is stored before any item exists, so the first row added later
				// reads as checked; clear removes this entry along with the rest.
				this.items.addElement(new Boolean(true));
			}

			// If an icon fails to load, the IOException is swallowed and no icons are added.
			this.addImages(icons);
		} catch (IOException ex) {
		}

	}

	public final void addItem(String item) {
		super.addItem(item);
		// Each new row starts unchecked.
		this.items.addElement(new Boolean(false));
	}

	public final void clear() {
		super.clear();
		this.items.removeAllElements();
	}

	public final void draw(Graphics g) {
		g.setFont(this.font);
		super.draw(g);
		g.setColor(this.fgColor);

		int row;
		int p;
		// Draws rows topIndex through topIndex + visibleCount - 1, so that many items must exist.
		for (row = this.topIndex; row < this.visibleCount + this.topIndex; ++row) {
			// For text 3, a tab, then Name, image 3 is drawn 15 pixels right of the check icon and
			// Name 30 pixels right of it; the part before the tab must be a decimal number.
			if ((p = this.getItem(row).indexOf("	")) != -1) {
				String numberText = this.getItem(row).substring(0, p);
				String label = this.getItem(row).substring(p + 1);
				int imageIndex = Integer.parseInt(numberText, 10);
				if (((Boolean) this.items.elementAt(row)).booleanValue()) {
					g.drawImage(this.getImage(1), this.x + this.paddingX + this.unitSize,
							this.y + this.itemHeight * (row - this.topIndex) + this.paddingY + this.itemHeight / 2 - 1,
							Graphics.VCENTER | Graphics.LEFT);
				} else {
					g.drawImage(this.getImage(0), this.x + this.paddingX + this.unitSize,
							this.y + this.itemHeight * (row - this.topIndex) + this.paddingY + this.itemHeight / 2 - 1,
							Graphics.VCENTER | Graphics.LEFT);
				}

				g.drawImage(this.getImage(imageIndex), this.x + 15 + this.paddingX + this.unitSize,
						this.y + this.itemHeight * (row - this.topIndex) + this.paddingY + this.itemHeight / 2 - 1,
						Graphics.VCENTER | Graphics.LEFT);
				g.drawString(label, this.x + 30 + this.paddingX + this.unitSize,
						this.y + this.itemHeight * (row - this.topIndex) + this.paddingY - 2,
						Graphics.TOP | Graphics.LEFT);
			} else {
				if (((Boolean) this.items.elementAt(row)).booleanValue()) {
					g.drawImage(this.getImage(1), this.x + this.paddingX + this.unitSize,
							this.y + this.itemHeight * (row - this.topIndex) + this.paddingY + this.itemHeight / 2 - 1,
							Graphics.VCENTER | Graphics.LEFT);
				} else {
					g.drawImage(this.getImage(0), this.x + this.paddingX + this.unitSize,
							this.y + this.itemHeight * (row - this.topIndex) + this.paddingY + this.itemHeight / 2 - 1,
							Graphics.VCENTER | Graphics.LEFT);
				}

				g.drawString(this.getItem(row), this.x + 15 + this.paddingX + this.unitSize,
						this.y + this.itemHeight * (row - this.topIndex) + this.paddingY - 2,
						Graphics.TOP | Graphics.LEFT);
			}
		}

		// An inactive list gets neither the highlight nor the border.
		if (!this.active) {
			return;
		}

		row = this.selectedIndex;
		g.setColor(this.bgColor);
		// The selected row is filled starting right after the check icon so the icon stays
		// visible, and its label is then redrawn in the focus color.
		g.fillRect(this.x + this.paddingX + this.unitSize + this.getImage(0).getWidth(),
				this.y + this.itemHeight * (row - this.topIndex) + this.paddingY,
				this.width - 2 * this.paddingX - this.unitSize - this.getImage(0).getWidth(), this.itemHeight);
		g.setColor(this.canvas.iFocusColor);
		if ((p = this.getItem(row).indexOf("	")) != -1) {
			g.drawString(this.getItem(row).substring(p + 1), this.x + 30 + this.paddingX + this.unitSize,
					this.y + this.itemHeight * (row - this.topIndex) + this.paddingY - 2,
					Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawString(this.getItem(row), this.x + 15 + this.paddingX + this.unitSize,
					this.y + this.itemHeight * (row - this.topIndex) + this.paddingY - 2,
					Graphics.TOP | Graphics.LEFT);
		}

		if (this.showBorder) {
			if (this.active) {
				g.setColor(this.canvas.iFocusColor);
			} else {
				g.setColor(this.bgColor);
			}

			if (this.hasCaption) {
				// The caption's 18 pixels are left outside the border.
				g.drawRect(this.x, this.y, this.width - 1, this.height - 1 - 18);
			} else {
				g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
			}
		}

	}

	public final boolean isChecked(int index) {
		return ((Boolean) this.items.elementAt(index)).booleanValue();
	}

	/**
	 * Returns the lowest checked index, or -1 when no row is checked.
	 */
	public final int findFirstChecked() {
		for (int i = 0; i < this.getItemCount(); ++i) {
			if (this.isChecked(i)) {
				return i;
			}
		}

		return -1;
	}

	public final void setChecked(int index, boolean checked) {
		// Radio mode ignores the checked argument: it clears the first checked row and then sets
		// index to true.
		if ((this.flags & 1) != 0) {
			int i;
			for (i = 0; i < this.getItemCount(); ++i) {
				if (this.isChecked(i)) {
					this.items.removeElementAt(i);
					this.items.insertElementAt(new Boolean(false), i);
					break;
				}
			}

			this.items.removeElementAt(index);
			this.items.insertElementAt(new Boolean(true), index);
		} else {
			// Removing and inserting at the same index replaces the state in place.
			this.items.removeElementAt(index);
			this.items.insertElementAt(new Boolean(checked), index);
		}

		// A collapsed list scrolls its single visible row to the row just set.
		if (this.collapsible && !this.active) {
			this.topIndex = index;
			this.selectedIndex = this.topIndex;
		}

	}

	public final void handleKey(int keyCode) {
		switch (keyCode) {
			// Key -7 reports index -1 to the canvas.
			case -7:
				this.canvas.onItemAction(this, -1, true);
				break;
			case -6:
			case -5:
				int i;
				// Keys -6 and -5 select the current row in radio mode or toggle it in check mode,
				// then report the selected index.
				if ((this.flags & 1) != 0) {
					for (i = 0; i < this.getItemCount(); ++i) {
						if (this.isChecked(i)) {
							this.items.removeElementAt(i);
							this.items.insertElementAt(new Boolean(false), i);
							break;
						}
					}

					this.items.removeElementAt(this.selectedIndex);
					this.items.insertElementAt(new Boolean(true), this.selectedIndex);
				} else {
					Boolean current = (Boolean) this.items.elementAt(this.selectedIndex);
					this.items.removeElementAt(this.selectedIndex);
					this.items.insertElementAt(new Boolean(!current.booleanValue()), this.selectedIndex);
				}

				if (this.layoutType == LAYOUT_DEFAULT) {
					this.canvas.setFocusItem(this);
				} else {
					this.canvas.markDirty(this.order);
				}

				this.canvas.onItemAction(this, this.selectedIndex, true);
				break;
			case -4:
			case -3:
				// Keys -4 and -3 are passed on with the key code itself as the index.
				this.canvas.onItemAction(this, keyCode, true);
				break;
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
				// number keys pick a radio entry directly
				if ((this.flags & 1) != 0 && keyCode - 49 < this.getItemCount()
						&& (this.selectedIndex != keyCode - 49 || !this.isChecked(this.selectedIndex))) {
					this.selectedIndex = keyCode - 49;
					this.setChecked(this.selectedIndex, true);
					this.canvas.onItemAction(this, this.selectedIndex, true);
					break;
				}
				break;
			default:
				// Any other key goes to the superclass list handling.
				super.handleKey(keyCode);
		}

	}
}
