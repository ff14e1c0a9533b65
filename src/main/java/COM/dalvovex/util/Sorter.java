package COM.dalvovex.util;

import java.io.Serializable;

/**
Sorter orders the cells of a column. It does not move the cells: it returns
the order they take, so that the rows, keys and selection of a listbox can all
be moved the same way. The sort is stable, so equal cells keep their order.

<BR><BR>
Cells are compared as text by default. A subclass overrides
<b>compare</b> to order numbers, dates or anything else.
*/

public class Sorter implements Serializable {

	private int sortOrder = 0; // 0 ascending, 1 descending

/**
Sets the direction of the sort.
@param order 0 for ascending, 1 for descending.
*/
	public void setSortOrder(int order) {
		sortOrder = order;
	}

/**
Sorts the cells.
@param cells The cells of a column.
@return The permutation: element j is the old index of the cell that
ends at j.
*/
	public int[] sort(Object[] cells) {
		int[] order = new int[cells.length];
		for(int i = 0; i < order.length; i++)
			order[i] = i;
		mergeSort(cells, order, new int[order.length], 0, order.length);
		return order;
	}

	// Sorts order[from..to) by the cells they index. On ties the left half goes first, which
	// keeps the sort stable in both directions.
	private void mergeSort(Object[] cells, int[] order, int[] work, int from, int to) {
		if(to-from < 2)
			return;
		int middle = (from+to)/2;
		mergeSort(cells, order, work, from, middle);
		mergeSort(cells, order, work, middle, to);
		int i = from;
		int j = middle;
		for(int k = from; k < to; k++) {
			if(j >= to || (i < middle && order(cells[order[i]], cells[order[j]]) <= 0))
				work[k] = order[i++];
			else
				work[k] = order[j++];
		}
		System.arraycopy(work, from, order, from, to-from);
	}

	private int order(Object a, Object b) {
		return sortOrder == 1 ? compare(b, a) : compare(a, b);
	}

/**
Compares two cells for an ascending sort. By default their text is
compared, and a null cell counts as empty text.
@return A negative number, zero or a positive number as the first cell
goes before, with or after the second.
*/
	protected int compare(Object a, Object b) {
		String s = a == null ? "" : a.toString();
		String t = b == null ? "" : b.toString();
		return s.compareTo(t);
	}
}
