package COM.dalvovex.widget.event;

import java.awt.AWTEvent;

/**
The event a MultiColumnListbox sends its ListboxListeners when a row is
selected or deselected, with the mouse or the keyboard.
@see ListboxListener
*/

public class ListboxEvent extends AWTEvent {

/**
A row was selected. The first id above the ones AWT reserves.
*/
	public static final int ROW_SELECTED = AWTEvent.RESERVED_ID_MAX+1;

/**
A row was deselected.
*/
	public static final int ROW_DESELECTED = ROW_SELECTED+1;

	private int row;
	private int column;
	private int clickCount;
	private int modifiers;

	public ListboxEvent(Object source, int id, int row, int column, int clickCount, int modifiers) {
		super(source, id);
		this.row = row;
		this.column = column;
		this.clickCount = clickCount;
		this.modifiers = modifiers;
	}

	public int getRow() {
		return row;
	}

/**
@return The column under the pointer, or -1 for none (the keyboard, or a
click past the last column).
*/
	public int getColumn() {
		return column;
	}

	public int getClickCount() {
		return clickCount;
	}

	public int getModifiers() {
		return modifiers;
	}
}
