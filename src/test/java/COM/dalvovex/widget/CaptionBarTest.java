/*
 * Drives CaptionBar with synthetic mouse events on listboxes whose captions start 100 pixels wide.
 * It checks that a press selects and sorts, that edge drags and double clicks resize, that a fixed
 * caption ignores its edge, and that the bar's visibility, height, colours and image take effect.
 */
package COM.dalvovex.widget;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class CaptionBarTest extends Shown {

	static void press(CaptionBar bar, int x, int clickCount) {
		mouse(bar, MouseEvent.MOUSE_PRESSED, x, 10, 0, clickCount);
	}

	/**
	 * No release is sent, so a test can read the length mid-drag, before mouseReleased sets it.
	 */
	static void drag(CaptionBar bar, int from, int to) {
		press(bar, from, 1);
		mouse(bar, MouseEvent.MOUSE_DRAGGED, to, 10, 0, 1);
	}

	static void release(CaptionBar bar, int x) {
		mouse(bar, MouseEvent.MOUSE_RELEASED, x, 10, 0, 1);
	}

	/** The leftmost text pixel of the list's first row. */
	static int leftmostText(MultiColumnListbox listbox) {
		// Scans the first row's pixel columns from the left for black, returning -1 when the row
		// has none.
		BufferedImage image = paint(view(listbox));
		for(int x = 0; x < image.getWidth(); x++)
			if(count(image, x, 0, 1, listbox.getRowHeight(), Color.black) > 0)
				return x;
		return -1;
	}

	@Test
	public void aPressSelectsTheCaptionAndSortsAndASecondPressReversesInBold() {
		MultiColumnListbox listbox = listbox(new String[] {"Name", "Size"},
			new Object[][] {{"b", "1"}, {"a", "2"}, {"c", "0"}});
		StringBuffer heard = captionsHeard(listbox);
		// x 150 lies inside the second caption, which runs from 100 to 200, and more than EDGE
		// from both edges, so the press selects rather than grabs.
		press(listbox.bar, 150, 1);
		assertEquals("1", heard.toString());
		assertEquals(1, listbox.getSelectedColumnIndex());
		assertArrayEquals(new Object[] {"0", "1", "2"}, listbox.getColumn(1));
		int plain = count(paint(listbox.bar), 100, 0, 100, 20, Color.black);
		press(listbox.bar, 150, 1);
		assertArrayEquals(new Object[] {"2", "1", "0"}, listbox.getColumn(1));
		assertTrue(count(paint(listbox.bar), 100, 0, 100, 20, Color.black) > plain);
	}

	@Test
	public void draggingAnEdgeResizesTheCaptionAndMovesTheNextColumnInBothModes() {
		MultiColumnListbox listbox = listbox(new String[] {"A", "B"}, new Object[][] {{"", "b"}});
		Caption caption = listbox.bar.getCaption(0);
		int text = leftmostText(listbox);
		// 99 is within EDGE of the first edge at 100, so the drag starts; without continuous drag
		// the length waits for the release, then becomes 140 - 0 = 140.
		drag(listbox.bar, 99, 140);
		assertEquals(100, caption.getLength());
		release(listbox.bar, 140);
		assertEquals(140, caption.getLength());
		assertEquals(text+40, leftmostText(listbox));
		listbox.setContinuousDrag(true);
		drag(listbox.bar, 141, 120);
		assertEquals(120, caption.getLength());
		release(listbox.bar, 120);
		assertEquals(text+20, leftmostText(listbox));
		// The pointer left of the caption gives a negative length, which resizeCaption raises to
		// 1.
		drag(listbox.bar, 121, -50);
		assertEquals(1, caption.getLength());
	}

	@Test
	public void aDoubleClickOnAnEdgeFitsTheColumnAndAFixedCaptionDoesNotResize() {
		String wide = "a cell wider than a hundred pixels";
		MultiColumnListbox listbox = listbox(new String[] {"A", "B"}, new Object[][] {{wide, "b"}});
		press(listbox.bar, 100, 2);
		FontMetrics fm = listbox.getToolkit().getFontMetrics(listbox.getFont());
		assertEquals(fm.stringWidth(wide)+10, listbox.bar.getCaption(0).getLength());
		listbox.getColumnInfo(1).setResizable(false);
		// The second caption is not resizable, so its edge test is skipped and 299 < 300 selects
		// it instead; no drag starts, so the release changes nothing.
		drag(listbox.bar, 299, 250);
		release(listbox.bar, 250);
		assertEquals(100, listbox.bar.getCaption(1).getLength());
	}

	@Test
	public void theBarsVisibilityHeightColoursAndImageShow() {
		MultiColumnListbox listbox = listbox(new String[] {"A"}, rows(1));
		listbox.setCaptionBarVisible(false);
		assertFalse(listbox.bar.isVisible());
		assertEquals(0, view(listbox).getY());
		listbox.setCaptionBarVisible(true);
		listbox.setCaptionBarHeight(30);
		assertEquals(30, listbox.bar.getHeight());
		assertEquals(30, view(listbox).getY());
		listbox.setCaptionBarBackground(Color.green);
		listbox.setCaptionBarForeground(Color.red);
		BufferedImage image = paint(listbox.bar);
		// x 250 lies past the only caption, so only the bar background shows there.
		assertEquals(Color.green.getRGB(), image.getRGB(250, 10));
		assertTrue(count(image, 0, 0, 100, 30, Color.red) > 0);
		BufferedImage blue = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		Graphics g = blue.getGraphics();
		g.setColor(Color.blue);
		g.fillRect(0, 0, 10, 10);
		listbox.setCaptionBarBackgroundImage(blue);
		assertEquals(Color.blue.getRGB(), paint(listbox.bar).getRGB(250, 10));
	}
}
