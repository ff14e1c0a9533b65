/*
 * Checks what the listbox's ListboxView paints and how it scrolls: text and selection colours, the
 * focus mark, cells that paint themselves or are components, separators, row height, the paint
 * hook, the scrollbars, pausing updates and the logo press. Each test builds a shown 300x200
 * listbox through the Shown helpers, paints the view on white and counts pixels of a colour in
 * rectangles. The rectangles expect rows 20 pixels tall and columns 100 pixels wide, so row 1 is y
 * 20 to 39 and column B starts at x 100.
 */
package COM.dalvovex.widget;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ListboxViewTest extends Shown {

	/**
	 * Returns the first child Scroller with the given orientation, or null if there is none.
	 */
	static Scroller scrollbar(MultiColumnListbox listbox, int orientation) {
		for(int i = 0; i < listbox.getComponentCount(); i++)
			if(listbox.getComponent(i) instanceof Scroller
			   && ((Scroller)listbox.getComponent(i)).getOrientation() == orientation)
				return (Scroller)listbox.getComponent(i);
		return null;
	}

	/** The largest value the scrollbar can take. */
	static int largest(Scrollbar scrollbar) {
		// AWT keeps a scrollbar's value at most maximum minus visible amount; with 30 rows and 9
		// showing the test expects 21, that is 30 minus 9.
		return scrollbar.getMaximum()-scrollbar.getVisibleAmount();
	}

	static void adjust(MultiColumnListbox listbox, Scrollbar scrollbar, int value) {
		// Scrollbar.setValue notifies no listeners, so the event a user's drag would bring is
		// handed to the listbox by hand after the value is set.
		scrollbar.setValue(value);
		listbox.adjustmentValueChanged(new AdjustmentEvent(scrollbar,
			AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
	}

	@Test
	public void rowsShowTheirTextAndSelectedRowsTheSelectionColoursAndTheFocus() {
		// Row 1 is selected, so its band (y 20 to 39) must show blue and yellow and no black, and
		// row 0 must show black text and no blue.
		MultiColumnListbox listbox = listbox(new String[] {"A"}, rows(2));
		listbox.setSelectionBackground(Color.blue);
		listbox.setSelectionForeground(Color.yellow);
		listbox.selectRow(1);
		BufferedImage image = paint(view(listbox));
		assertTrue(count(image, 0, 0, 100, 20, Color.black) > 0);
		assertEquals(0, count(image, 0, 0, 100, 20, Color.blue));
		assertTrue(count(image, 0, 20, 100, 20, Color.blue) > 0);
		assertTrue(count(image, 0, 20, 100, 20, Color.yellow) > 0);
		assertEquals(0, count(image, 0, 20, 100, 20, Color.black));
		// With the focus, pixel (0,30) at the left edge of the selected row is black, a focus mark
		// over the blue; without it, that pixel is the blue background.
		listbox.focusGained(null);
		assertEquals(Color.black.getRGB(), paint(view(listbox)).getRGB(0, 30));
		listbox.focusLost(null);
		assertEquals(Color.blue.getRGB(), paint(view(listbox)).getRGB(0, 30));
	}

	@Test
	public void paintableAndComponentCellsShowInTheirCells() {
		Paintable red = new Paintable() {
			public Dimension getSize() {
				return new Dimension(10, 10);
			}

			public void paint(Graphics g, int x, int y) {
				g.setColor(Color.red);
				g.fillRect(x, y, 10, 10);
			}
		};
		Label label = new Label("cell");
		MultiColumnListbox listbox = listbox(new String[] {"A", "B"}, rows(30));
		// Row 1 gets the Paintable in column A and the Label in column B; 100 red pixels means the
		// 10x10 square is painted once, from the cell's corner (0,20).
		listbox.replaceRow(new Object[] {red, label}, 1);
		ListboxView view = view(listbox);
		BufferedImage image = paint(view);
		assertEquals(100, count(image, 0, 20, 100, 20, Color.red));
		assertEquals(Color.red.getRGB(), image.getRGB(0, 20));
		// A component cell becomes a child of the view and takes the bounds of its cell, column B
		// of row 1.
		assertSame(view, label.getParent());
		assertEquals(new Rectangle(100, 20, 100, 20), label.getBounds());
		assertTrue(label.isVisible());
		// Scrolling to row 20 moves row 1 out of view, and the next paint hides its Label.
		listbox.makeRowVisible(20);
		paint(view);
		assertFalse(label.isVisible());
	}

	@Test
	public void separatorsShowOnlyWhenTurnedOn() {
		MultiColumnListbox listbox = listbox(new String[] {"A", "B"}, rows(2));
		listbox.setSeparatorColor(Color.red);
		assertEquals(0, count(paint(view(listbox)), 0, 0, 200, 40, Color.red));
		listbox.setHorizontalSeparatorVisible(true);
		listbox.setVerticalSeparatorVisible(true);
		BufferedImage image = paint(view(listbox));
		// (50,19) is the bottom line of row 0 and (99,30) the right edge of column A.
		assertEquals(Color.red.getRGB(), image.getRGB(50, 19));
		assertEquals(Color.red.getRGB(), image.getRGB(99, 30));
	}

	@Test
	public void setRowHeightChangesTheRowsPitch() {
		// Row 0 is empty and row 1 holds "x", so black shows only where row 1 is drawn: from y 20,
		// or from y 40 once rows are 40 tall.
		MultiColumnListbox listbox = listbox(new String[] {"A"}, new Object[][] {{""}, {"x"}});
		assertTrue(count(paint(view(listbox)), 0, 20, 100, 20, Color.black) > 0);
		listbox.setRowHeight(40);
		BufferedImage image = paint(view(listbox));
		assertEquals(0, count(image, 0, 0, 100, 40, Color.black));
		assertTrue(count(image, 0, 40, 100, 40, Color.black) > 0);
	}

	@Test
	public void paintHookChangesTheTextDrawn() {
		// show is called directly so the listbox is this subclass, whose hook blanks the text of
		// row 0 only.
		MultiColumnListbox listbox = show(new MultiColumnListbox() {
			protected String paintHook(String s, int row, int column) {
				return row == 0 ? "" : s;
			}
		}, 300, 200);
		listbox.addColumn("A");
		listbox.addRows(rows(2));
		BufferedImage image = paint(view(listbox));
		assertEquals(0, count(image, 0, 0, 100, 20, Color.black));
		assertTrue(count(image, 0, 20, 100, 20, Color.black) > 0);
	}

	@Test
	public void theScrollbarsMoveTheRowsAndColumnsShownAndFollowTheRows() {
		MultiColumnListbox listbox = listbox(new String[] {"A", "B", "C"}, rows(30));
		ListboxView view = view(listbox);
		Scroller vbar = scrollbar(listbox, Scrollbar.VERTICAL);
		// 200 pixels show 9 rows, so with 30 rows the top row can go from 0 to 21.
		assertEquals(9, view.getShowing());
		assertEquals(21, largest(vbar));
		adjust(listbox, vbar, 5);
		assertEquals(5, view.getPlace());
		// Row 25 cannot be the top row, so the place stops at the largest value, 21, and the
		// scrollbar follows it.
		listbox.makeRowVisible(25);
		assertEquals(21, view.getPlace());
		assertEquals(21, vbar.getValue());
		listbox.addRow(new Object[] {"new"});
		assertEquals(22, largest(vbar));
		// At 400 pixels high the largest place is 12 with 31 rows, so the place of 21 is cut back
		// to 12.
		listbox.setBounds(0, 0, 300, 400);
		assertEquals(12, largest(vbar));
		assertEquals(12, view.getPlace());
		listbox.setHorizontalScrollbarVisible(true);
		Scroller hbar = scrollbar(listbox, Scrollbar.HORIZONTAL);
		assertEquals(2, largest(hbar));
		// A step of the horizontal scrollbar moves by a 100-pixel column, so value 2 shifts both
		// the view and listbox.bar to x -200.
		adjust(listbox, hbar, 2);
		assertEquals(-200, view.getX());
		assertEquals(-200, listbox.bar.getX());
	}

	@Test
	public void setUpdateStopsAndResumesDrawing() {
		MultiColumnListbox listbox = listbox(new String[] {"A"}, rows(2));
		listbox.setUpdate(false);
		assertEquals(0, count(paint(view(listbox)), 0, 0, 100, 20, Color.black));
		listbox.setUpdate(true);
		assertTrue(count(paint(view(listbox)), 0, 0, 100, 20, Color.black) > 0);
	}

	@Test
	public void aPressOnTheLogoOpensTheAboutFrameAndOkHidesIt() {
		MultiColumnListbox listbox = listbox(new String[] {"A"}, rows(2));
		// (298,198) is the bottom right corner of the 300x200 listbox, where the press is expected
		// to hit the logo.
		mouse(listbox, MouseEvent.MOUSE_PRESSED, 298, 198, 0, 1);
		Frame about = null;
		Frame[] frames = Frame.getFrames();
		for(int i = 0; i < frames.length; i++)
			if("About the MultiColumnListbox".equals(frames[i].getTitle()) && frames[i].isVisible())
				about = frames[i];
		assertNotNull(about);
		Button ok = (Button)about.getComponent(1);
		ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getLabel()));
		assertFalse(about.isVisible());
		// The About frame is not the one Shown disposes after each test, so it is disposed here.
		about.dispose();
	}
}
