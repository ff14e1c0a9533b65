/*
 * Exercises MultiColumnListbox through its public methods and synthetic mouse and key events. It
 * covers columns, rows and their keys, selection in single and multiple mode as rows move, sorting
 * through column sorters, mouse and keyboard selection with the events sent, scrolling, and a
 * serialization round trip. Heard turns each listbox and item event into a short token, so a test
 * can compare what was sent as one string.
 */
package COM.dalvovex.widget;

import static org.junit.Assert.*;

import COM.dalvovex.util.Sorter;
import COM.dalvovex.widget.event.ListboxEvent;
import COM.dalvovex.widget.event.ListboxListener;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class ListboxTest extends Shown {

	/** Writes what the listbox tells its listbox and item listeners. */
	static class Heard implements ListboxListener, ItemListener {
		StringBuffer said = new StringBuffer();

		public void rowSelected(ListboxEvent e) {
			said.append("selected "+e.getRow()+" "+e.getColumn()+" "+e.getClickCount()+";");
		}

		public void rowDeselected(ListboxEvent e) {
			said.append("deselected "+e.getRow()+" "+e.getColumn()+" "+e.getClickCount()+";");
		}

		public void itemStateChanged(ItemEvent e) {
			// A plus sign marks ItemEvent.SELECTED, and a minus sign marks any other state change.
			said.append("item "+e.getItem()+(e.getStateChange() == ItemEvent.SELECTED ? "+;" : "-;"));
		}

		/**
		 * Returns the tokens gathered so far and clears them, so each assertion sees only the
		 * events since the last take.
		 */
		String take() {
			String s = said.toString();
			said.setLength(0);
			return s;
		}
	}

	Heard hear(MultiColumnListbox listbox) {
		Heard heard = new Heard();
		listbox.addListboxListener(heard);
		listbox.addItemListener(heard);
		return heard;
	}

	@Test
	public void columnsAreAddedReplacedAndRemoved() {
		MultiColumnListbox listbox = listbox(new String[] {"A", "B"}, new Object[][] {{"a0", "b0"}});
		ListboxColumn c = listbox.addColumn("C");
		assertEquals(3, listbox.getColumnCount());
		assertSame(c, listbox.getColumnInfo(2));
		assertArrayEquals(new Object[] {""}, listbox.getColumn(2));
		// The second cell has no row to go in, and the expected column keeps only the first.
		listbox.replaceColumn(new Object[] {"c0", "past the rows"}, 2);
		assertArrayEquals(new Object[] {"c0"}, listbox.getColumn(2));
		listbox.removeColumn(0);
		assertEquals("B", listbox.getColumnInfo(0).getLabel());
		assertArrayEquals(new Object[] {"b0", "c0"}, listbox.getRow(0));
		listbox.removeAllColumns();
		assertEquals(0, listbox.getColumnCount());
		assertNull(listbox.getColumnInfo(0));
		assertEquals(0, listbox.getRowCount());
	}

	@Test
	public void autoSizeColumnFitsTheWidestCellUnlessTheColumnIsFixed() {
		String wide = "a cell wider than a hundred pixels";
		MultiColumnListbox listbox = listbox(new String[] {"A", "B"}, new Object[][] {{wide, wide}});
		listbox.getColumnInfo(1).setResizable(false);
		listbox.autoSizeColumn(0);
		listbox.autoSizeColumn(1);
		FontMetrics fm = listbox.getToolkit().getFontMetrics(listbox.getFont());
		assertEquals(fm.stringWidth(wide)+10, listbox.bar.getCaption(0).getLength());
		assertEquals(100, listbox.bar.getCaption(1).getLength());
	}

	@Test
	public void rowsKeepTheirKeys() {
		MultiColumnListbox listbox = listbox(new String[] {"A", "B"}, new Object[0][]);
		// The short row gets an empty cell for column B, as the next assertion expects.
		listbox.addRows(new Object[][] {{"a0", "b0"}, {"a1"}}, new Object[] {"k0", "k1"});
		assertArrayEquals(new Object[] {"a1", ""}, listbox.getRow(1));
		listbox.insertRow(new Object[] {"x", "y"}, "kx", 1);
		listbox.insertRows(new Object[][] {{"p"}, {"q"}}, new Object[] {"kp", "kq"}, 0);
		// Trace: the keys start as k0 k1; inserting kx at 1 gives k0 kx k1, then inserting kp kq
		// at 0 gives kp kq k0 kx k1.
		assertArrayEquals(new Object[] {"kp", "kq", "k0", "kx", "k1"}, listbox.getKeys());
		listbox.replaceRow(new Object[] {"r"}, 2);
		assertArrayEquals(new Object[] {"r", ""}, listbox.getRowByKey("k0"));
		assertEquals(3, listbox.getIndexByKey("kx"));
		listbox.setRowKey("new", 4);
		assertEquals("new", listbox.getRowKey(4));
		// Together these remove three rows, kp, kq and k0, leaving kx and the row renamed new.
		listbox.removeRows(0, 2);
		listbox.removeRow(0);
		assertArrayEquals(new Object[] {"kx", "new"}, listbox.getKeys());
		assertArrayEquals(new Object[] {"x", "y"}, listbox.getRow(0));
		// Rows are inserted without keys here: column A goes from x a1 to x m n a1.
		listbox.insertRows(new Object[][] {{"m"}, {"n"}}, 1);
		assertArrayEquals(new Object[] {"x", "m", "n", "a1"}, listbox.getColumn(0));
		listbox.removeAllRows();
		assertEquals(0, listbox.getRowCount());
		assertNull(listbox.getKeys());
	}

	@Test
	public void selectionFollowsItsRowsInBothModes() {
		MultiColumnListbox listbox = listbox(new String[] {"A"}, rows(5));
		listbox.selectRow(1);
		listbox.selectRow(3);
		// In single mode, selecting row 3 drops row 1.
		assertArrayEquals(new int[] {3}, listbox.getSelectedIndexes());
		listbox.setMultipleSelections(true);
		listbox.selectRow(1);
		listbox.selectRowByKey("k4");
		assertArrayEquals(new int[] {1, 3, 4}, listbox.getSelectedIndexes());
		assertEquals(1, listbox.getSelectedIndex());
		assertArrayEquals(new Object[] {"a1"}, listbox.getSelectedRow());
		assertArrayEquals(new Object[][] {{"a1"}, {"a3"}, {"a4"}}, listbox.getSelectedRows());
		assertEquals(3, listbox.getSelectedObjects().length);
		listbox.insertRow(new Object[] {"new"}, 2);
		// Inserting at 2 shifts the selected rows 3 and 4 to 4 and 5, while row 1 stays.
		assertArrayEquals(new int[] {1, 4, 5}, listbox.getSelectedIndexes());
		listbox.removeRow(0);
		// Row 0 was not selected, and the rest shift down by one.
		assertArrayEquals(new int[] {0, 3, 4}, listbox.getSelectedIndexes());
		listbox.deselectRow(3);
		listbox.deselectRowByKey("k4");
		assertArrayEquals(new int[] {0}, listbox.getSelectedIndexes());
		listbox.selectAllRows();
		assertEquals(5, listbox.getSelectedIndexes().length);
		listbox.deselectAllRows();
		listbox.setMultipleSelections(false);
		listbox.selectAllRows();
		// With single mode on, selectAllRows leaves nothing selected.
		assertEquals(-1, listbox.getSelectedIndex());
		assertEquals(0, listbox.getSelectedRow().length);
	}

	@Test
	public void selectColumnSortsRowsKeysAndSelectionWithTheColumnsSorter() {
		MultiColumnListbox listbox = listbox(new String[] {"Name", "Size"},
			new Object[][] {{"b", 10}, {"c", 9}, {"a", 100}});
		listbox.selectRow(0);
		listbox.selectColumn(0);
		assertArrayEquals(new Object[] {"a", "b", "c"}, listbox.getColumn(0));
		// Sorting by Name carries the keys and the selection along: row b, key k0, selected at 0,
		// ends at 1.
		assertArrayEquals(new Object[] {"k2", "k0", "k1"}, listbox.getKeys());
		assertEquals(1, listbox.getSelectedIndex());
		listbox.selectColumn(1);
		// The default Sorter compares text, so "10" < "100" < "9".
		assertArrayEquals(new Object[] {10, 100, 9}, listbox.getColumn(1));
		listbox.getColumnInfo(1).setSorter(new Sorter() {
			protected int compare(Object a, Object b) {
				return ((Integer)a).compareTo((Integer)b);
			}
		});
		listbox.selectColumn(1);
		assertArrayEquals(new Object[] {9, 10, 100}, listbox.getColumn(1));
		// Row b holds 10, which sits between 9 and 100, so the selection stays at 1.
		assertEquals(1, listbox.getSelectedIndex());
	}

	@Test
	public void aCaptionClickStillSortsAndTheBarKeepsItsListenersAndLookAfterRemoveAllColumns() {
		MultiColumnListbox listbox = listbox(new String[] {"A"}, rows(2));
		StringBuffer heard = captionsHeard(listbox);
		Image image = listbox.createImage(10, 10);
		listbox.setCaptionBarBackground(Color.red);
		listbox.setCaptionBarBackgroundImage(image);
		listbox.setContinuousDrag(true);
		listbox.setCaptionBarVisible(false);
		listbox.removeAllColumns();
		listbox.addColumns(new String[] {"Name", "Size"});
		listbox.addRow(new Object[] {"x", "b"});
		listbox.addRow(new Object[] {"y", "a"});
		// x 150 lies inside the second new caption, so the press sorts column B.
		mouse(listbox.bar, MouseEvent.MOUSE_PRESSED, 150, 10, 0, 1);
		assertArrayEquals(new Object[] {"a", "b"}, listbox.getColumn(1));
		assertEquals("1", heard.toString());
		assertEquals(Color.red, listbox.getCaptionBarBackground());
		assertSame(image, listbox.getCaptionBarBackgroundImage());
		assertTrue(listbox.getContinuousDrag());
		assertFalse(listbox.bar.isVisible());
	}

	@Test
	public void plainCtrlAndShiftClicksSelectAndTellTheListeners() {
		MultiColumnListbox listbox = listbox(new String[] {"A", "B"}, rows(5));
		listbox.setMultipleSelections(true);
		Heard heard = hear(listbox);
		ListboxView view = view(listbox);
		// The expected rows imply 20-pixel rows and 100-pixel columns: y 30 is row 1 and x 150 is
		// column 1.
		click(view, 150, 30, 0);
		assertEquals("selected 1 1 1;item 1+;", heard.take());
		click(view, 50, 70, InputEvent.CTRL_MASK);
		assertArrayEquals(new int[] {1, 3}, listbox.getSelectedIndexes());
		assertEquals("selected 3 0 1;item 3+;", heard.take());
		// x 250 lies past both columns, hence column -1; shift extends the selection from row 3 to
		// row 0, yet only row 0 is reported.
		click(view, 250, 10, InputEvent.SHIFT_MASK);
		assertArrayEquals(new int[] {0, 1, 2, 3}, listbox.getSelectedIndexes());
		assertEquals("selected 0 -1 1;item 0+;", heard.take());
		// Ctrl toggles a selected row off and reports it as deselected.
		click(view, 50, 50, InputEvent.CTRL_MASK);
		assertArrayEquals(new int[] {0, 1, 3}, listbox.getSelectedIndexes());
		assertEquals("deselected 2 0 1;item 2-;", heard.take());
		click(view, 50, 30, 0);
		assertArrayEquals(new int[] {1}, listbox.getSelectedIndexes());
	}

	@Test
	public void aDoubleClickCountsTwoAndAPlainClickOnTheOnlySelectedRowDeselectsIt() {
		MultiColumnListbox listbox = listbox(new String[] {"A"}, rows(5));
		Heard heard = hear(listbox);
		ListboxView view = view(listbox);
		click(view, 10, 90, 0);
		// A second click on the same row is reported with click count 2 and selects row 4 again.
		click(view, 10, 90, 0);
		assertEquals("selected 4 0 1;item 4+;selected 4 0 2;item 4+;", heard.take());
		listbox.selectRow(2);
		// Row 2, at y 50, is the only selected row, so a plain click deselects it.
		click(view, 10, 50, 0);
		assertEquals(-1, listbox.getSelectedIndex());
		assertEquals("deselected 2 0 1;item 2-;", heard.take());
		listbox.selectRow(3);
		// With ctrl, the same case keeps row 3 selected and reports a selection.
		click(view, 10, 70, InputEvent.CTRL_MASK);
		assertEquals(3, listbox.getSelectedIndex());
		assertEquals("selected 3 0 1;item 3+;", heard.take());
	}

	@Test
	public void keysMoveTheSelectionAndScrollTheColumns() {
		MultiColumnListbox listbox = listbox(new String[] {"A", "B", "C"}, rows(30));
		Heard heard = hear(listbox);
		ListboxView view = view(listbox);
		view.setPlace(15);
		// With nothing selected, down selects row 0 and scrolls there from place 15.
		key(listbox, KeyEvent.VK_DOWN);
		assertEquals(0, view.getPlace());
		key(listbox, KeyEvent.VK_DOWN);
		key(listbox, KeyEvent.VK_UP);
		assertEquals("selected 0 -1 1;item 0+;selected 1 -1 1;item 1+;selected 0 -1 1;item 0+;", heard.take());
		key(listbox, KeyEvent.VK_END);
		assertEquals(29, listbox.getSelectedIndex());
		// The view fits 9 rows, so the last page starts at 30 - 9 = 21.
		assertEquals(21, view.getPlace());
		key(listbox, KeyEvent.VK_HOME);
		assertEquals(0, listbox.getSelectedIndex());
		assertEquals(0, view.getPlace());
		key(listbox, KeyEvent.VK_PAGE_DOWN);
		// A page moves by showing - 1 = 8 rows: from 0 to 8, then from 8 to 17, with the place at
		// 17 - 8 = 9.
		assertEquals(8, listbox.getSelectedIndex());
		key(listbox, KeyEvent.VK_PAGE_DOWN);
		assertEquals(17, listbox.getSelectedIndex());
		assertEquals(9, view.getPlace());
		key(listbox, KeyEvent.VK_PAGE_UP);
		// Page up moves 8 rows back, from 17 to 9, leaving only that row selected.
		assertArrayEquals(new int[] {9}, listbox.getSelectedIndexes());
		heard.take();
		view.setPlace(15);
		key(listbox, KeyEvent.VK_END);
		assertEquals(21, view.getPlace());
		listbox.makeRowVisible(10);
		listbox.makeRowVisible(19);
		// The expected place 19 puts row 19 first.
		assertEquals(19, view.getPlace());
		heard.take();
		key(listbox, KeyEvent.VK_RIGHT);
		// Right scrolls the columns by 100 pixels, moving the bar and the view to x -100, and no
		// selection event follows.
		assertEquals(-100, listbox.bar.getX());
		assertEquals(-100, view.getX());
		key(listbox, KeyEvent.VK_LEFT);
		assertEquals(0, listbox.bar.getX());
		assertEquals("", heard.take());
	}

	@Test
	public void pageDownOnAListShorterThanTheViewSelectsTheLastRow() {
		MultiColumnListbox listbox = listbox(new String[] {"A"}, rows(6));
		Heard heard = hear(listbox);
		listbox.selectRow(0);
		key(listbox, KeyEvent.VK_PAGE_DOWN);
		// Page down would reach row 8, but only 6 rows exist, so row 5 is selected.
		assertArrayEquals(new int[] {5}, listbox.getSelectedIndexes());
		assertEquals("selected 5 -1 1;item 5+;", heard.take());
	}

	@Test
	public void aSerializedListboxReadsBackWithItsColumnsAndCells() throws Exception {
		MultiColumnListbox listbox = listbox(new String[] {"A", "B"}, rows(3));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(listbox);
		out.close();
		MultiColumnListbox copy = (MultiColumnListbox)new ObjectInputStream(
			new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("B", copy.getColumnInfo(1).getLabel());
		assertArrayEquals(new Object[] {"a2", "b2"}, copy.getRow(2));
		// The copy still sorts and records the selected column after being read back.
		copy.selectColumn(1);
		assertEquals(1, copy.getSelectedColumnIndex());
	}
}
