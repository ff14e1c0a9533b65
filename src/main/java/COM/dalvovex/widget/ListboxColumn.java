package COM.dalvovex.widget;

import COM.dalvovex.util.Sorter;

import java.util.Vector;

/**
A column of a MultiColumnListbox: a Vector of its cells, one per row, tied to
the column's caption. It also holds how the column may be resized and sorted.
@see MultiColumnListbox#getColumnInfo
*/

public class ListboxColumn extends Vector {
	private MultiColumnListbox listbox;
	private CaptionBar bar;
	private Caption caption;
	private boolean sortable = true;
	private Sorter sorter = new Sorter();

	public ListboxColumn(MultiColumnListbox listbox, CaptionBar bar, Caption caption) {
		this.listbox = listbox;
		this.bar = bar;
		this.caption = caption;
	}

	public String getLabel() {
		return caption.getLabel();
	}

/**
@return The state of the column's caption: false when it sorts ascending,
true when descending.
*/
	public boolean getState() {
		return caption instanceof ListboxCaption && ((ListboxCaption)caption).getState();
	}

/**
Sets the width of the column. The caption bar is repainted, and the list too
while its updating is on.
@param width The width (in pixels).
*/
	public void setWidth(int width) {
		caption.setLength(width);
		bar.repaint();
		listbox.repaint();
	}

	public boolean isResizable() {
		return caption.isResizable();
	}

	public void setResizable(boolean flag) {
		caption.setResizable(flag);
	}

	public boolean isSortable() {
		return sortable;
	}

/**
Sets whether a click on the column's caption sorts the rows.
@param flag true to sort.
*/
	public void setSortable(boolean flag) {
		sortable = flag;
	}

	public Sorter getSorter() {
		return sorter;
	}

/**
Sets the sorter that orders the rows by this column's cells.
@param sorter The sorter.
*/
	public void setSorter(Sorter sorter) {
		this.sorter = sorter;
	}
}
