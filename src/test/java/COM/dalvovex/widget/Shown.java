package COM.dalvovex.widget;

import COM.dalvovex.widget.event.CaptionBarEvent;
import COM.dalvovex.widget.event.CaptionBarListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;

/** Shows the component under test in a Frame, and feeds it events and paints it. */
public abstract class Shown {
	Frame frame;

	@After
	public void disposeFrame() {
		if(frame != null)
			frame.dispose();
	}

	<C extends Component> C show(C component, int width, int height) {
		frame = new Frame();
		frame.setLayout(null);
		frame.setFocusableWindowState(false); // no focus events but the tests' own
		frame.add(component);
		component.setBounds(0, 0, width, height);
		frame.setSize(width+40, height+40);
		frame.setVisible(true);
		return component;
	}

	/** A shown listbox of 300x200 (9 rows fit) with the columns and rows given. */
	MultiColumnListbox listbox(String[] columns, Object[][] rows) {
		MultiColumnListbox listbox = show(new MultiColumnListbox(), 300, 200);
		listbox.addColumns(columns);
		for(int i = 0; i < rows.length; i++)
			listbox.addRow(rows[i], "k"+i);
		return listbox;
	}

	/** Holds the index of each caption that the listbox's caption bar tells its listeners is pressed. */
	static StringBuffer captionsHeard(MultiColumnListbox listbox) {
		final StringBuffer heard = new StringBuffer();
		listbox.addCaptionBarListener(new CaptionBarListener() {
			public void captionSelected(CaptionBarEvent e) {
				heard.append(e.getCaption());
			}

			public void captionResized(CaptionBarEvent e) {
			}
		});
		return heard;
	}

	static Object[][] rows(int count) {
		Object[][] rows = new Object[count][];
		for(int i = 0; i < count; i++)
			rows[i] = new Object[] {"a"+i, "b"+i};
		return rows;
	}

	static ListboxView view(MultiColumnListbox listbox) {
		return (ListboxView)listbox.getComponent(0);
	}

	static void mouse(Component c, int id, int x, int y, int modifiers, int clickCount) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, clickCount, false));
	}

	/** A left click: as AWT does, the press and release carry the button's mask beside the keys'. */
	static void click(Component c, int x, int y, int modifiers) {
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, modifiers|InputEvent.BUTTON1_MASK, 1);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y, modifiers|InputEvent.BUTTON1_MASK, 1);
	}

	static void key(Component c, int keyCode) {
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	/** Paints the component on white, on the event thread as AWT does, so that no repaint runs beside it. */
	static BufferedImage paint(final Component c) {
		final BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		try {
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					c.paint(g);
				}
			});
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
		g.dispose();
		return image;
	}

	/** How many pixels of the colour lie in the rectangle. */
	static int count(BufferedImage image, int x, int y, int width, int height, Color color) {
		int n = 0;
		for(int i = x; i < x+width && i < image.getWidth(); i++)
			for(int j = y; j < y+height && j < image.getHeight(); j++)
				if(image.getRGB(i, j) == color.getRGB())
					n++;
		return n;
	}
}
