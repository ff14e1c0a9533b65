/*
 * Tests ProgressBar: its value kept within minimum and maximum, and what it paints in the solid
 * and block styles in each of the four directions. Further tests cover the dial thread of the
 * striped style and how orientation and direction set each other. They also check the bound
 * property events, a scrollbar driving the value, serialization and the BeanInfo icons and
 * property editors. Painting tests show the bar in a frame through Shown and check single pixels
 * against BLUE, the fill, and GRAY, the unfilled ground.
 */
package COM.dalvovex.widget;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;

import org.junit.Test;

public class ProgressBarTest extends Shown {
	/**
	 * RGB values that the pixel checks expect for the filled part (BLUE) and the empty part
	 * (GRAY).
	 */
	static final int BLUE = Color.blue.getRGB();
	static final int GRAY = Color.lightGray.getRGB();

	ProgressBar bar(int width, int height) {
		return show(new ProgressBar(), width, height);
	}

	/** Whether the bar's dial thread is running, once it has had up to two seconds to start or end. */
	static boolean dialRunning(boolean expected) throws InterruptedException {
		// Starts as the opposite of expected so the loop runs at least once; it polls up to 100
		// times with a 20 ms sleep, about two seconds, and returns the last state seen, so a wrong
		// state is returned once the time runs out.
		boolean running = !expected;
		for(int i = 0; i < 100 && running != expected; i++) {
			// Reset on each pass; a thread is counted as the dial when any frame of its stack is
			// ProgressBar.run.
			running = false;
			for(Iterator it = Thread.getAllStackTraces().values().iterator(); it.hasNext(); ) {
				StackTraceElement[] frames = (StackTraceElement[])it.next();
				for(int j = 0; j < frames.length; j++)
					if(frames[j].getClassName().equals(ProgressBar.class.getName())
					   && frames[j].getMethodName().equals("run"))
						running = true;
			}
			if(running != expected)
				Thread.sleep(20);
		}
		return running;
	}

	@Test
	public void theValueStaysInTheRange() {
		ProgressBar bar = bar(200, 20);
		// The default range is 0 to 100: 150 becomes 100, -5 becomes 0, and add(10) from 95 stops
		// at 100.
		bar.setValue(150);
		assertEquals(100, bar.getValue());
		bar.setValue(-5);
		assertEquals(0, bar.getValue());
		bar.setValue(95);
		bar.add(10);
		assertEquals(100, bar.getValue());
		bar.reset();
		assertEquals(0, bar.getValue());
	}

	@Test
	public void theSolidStyleFillsFromTheSideItsDirectionNamesAndShowsThePercentage() {
		ProgressBar bar = bar(200, 20);
		// 25 of 0 to 100 on a 200-pixel bar filling to the right puts the edge near x 50, so x 45
		// is filled and x 55 is not; the middle, x 80 to 120, shows no blue until the percentage
		// is drawn.
		bar.setValue(25);
		BufferedImage image = paint(bar);
		assertEquals(BLUE, image.getRGB(45, 10));
		assertEquals(GRAY, image.getRGB(55, 10));
		assertEquals(0, count(image, 80, 0, 40, 20, Color.blue));
		bar.setPercent(true);
		assertTrue(count(paint(bar), 80, 0, 40, 20, Color.blue) > 0);
		bar.setValue(50);
		int[] half = paint(bar).getRGB(0, 0, 200, 20, null, 0, 200);
		// 100 of 50 to 150 is halfway, like 50 of 0 to 100, so fill and percentage text give the
		// very same pixels.
		bar.setMaximum(150);
		bar.setMinimum(50);
		bar.setValue(100);
		assertArrayEquals(half, paint(bar).getRGB(0, 0, 200, 20, null, 0, 200));
		bar.setPercent(false);
		// 75 of 50 to 150 is 25 percent; filling to the left starts at the right end, so the edge
		// is near x 150.
		bar.setValue(75);
		bar.setDirection(ProgressBar.LEFT);
		image = paint(bar);
		assertEquals(BLUE, image.getRGB(155, 10));
		assertEquals(GRAY, image.getRGB(145, 10));
		// On a 20x200 bar UP fills from the bottom, edge near y 150, and DOWN from the top, edge
		// near y 50.
		bar.setBounds(0, 0, 20, 200);
		bar.setDirection(ProgressBarDirection.UP);
		image = paint(bar);
		assertEquals(BLUE, image.getRGB(10, 155));
		assertEquals(GRAY, image.getRGB(10, 145));
		bar.setDirection(ProgressBarDirection.DOWN);
		image = paint(bar);
		assertEquals(BLUE, image.getRGB(10, 45));
		assertEquals(GRAY, image.getRGB(10, 55));
	}

	@Test
	public void theBlockStyleDrawsWholeBlocks() {
		ProgressBar bar = bar(200, 20);
		bar.setStyle(ProgressBar.BLOCK);
		bar.setValue(50);
		BufferedImage image = paint(bar);
		// 14 blocks of 14 pixels from x=2, each with a 2 pixel border: 7 filled, the 7th ends at 99
		assertEquals(GRAY, image.getRGB(3, 10));
		assertEquals(BLUE, image.getRGB(4, 10));
		assertEquals(BLUE, image.getRGB(97, 10));
		assertEquals(GRAY, image.getRGB(98, 10));
		// From x 98 to the right end at 199 no blue may show, as the remaining 7 blocks are empty.
		assertEquals(0, count(image, 98, 0, 102, 20, Color.blue));
	}

	@Test
	public void theStripedStyleRunsTheDialUntilTheStyleChangesOrItStops() throws Exception {
		ProgressBar bar = bar(200, 20);
		// A 10 ms delay makes the dial step often enough to show within the sleep below.
		bar.setDelay(10);
		bar.setStyle(ProgressBar.STRIPED);
		assertTrue(dialRunning(true));
		bar.start();
		assertEquals(ProgressBarStyle.STRIPED, bar.getStyle());
		Thread.sleep(50);
		// Leaving the striped style must end the dial thread, and the value then reads 0.
		bar.setStyle(ProgressBarStyle.SOLID);
		assertEquals(0, bar.getValue());
		assertFalse(dialRunning(false));
		bar.setStyle(ProgressBarStyle.STRIPED);
		assertTrue(dialRunning(true));
		// stop ends the dial even while the style stays striped.
		bar.stop();
		assertFalse(dialRunning(false));
	}

	@Test
	public void orientationAndDirectionFollowEachOther() {
		ProgressBar bar = new ProgressBar();
		// A vertical orientation turns the default direction into UP, and going back to horizontal
		// turns DOWN into LEFT; setting UP switches the orientation to vertical.
		bar.setOrientation(ProgressBar.VERTICAL);
		assertEquals(ProgressBarDirection.UP, bar.getDirection());
		bar.setDirection(ProgressBar.DOWN);
		assertEquals(ProgressBarDirection.DOWN, bar.getDirection());
		bar.setOrientation(ProgressBarOrientation.HORIZONTAL);
		assertEquals(ProgressBarDirection.LEFT, bar.getDirection());
		bar.setDirection(ProgressBar.RIGHT);
		assertEquals(ProgressBarDirection.RIGHT, bar.getDirection());
		bar.setDirection(ProgressBarDirection.UP);
		assertEquals(ProgressBarOrientation.VERTICAL, bar.getOrientation());
	}

	@Test
	public void listenersHearTheBoundProperties() {
		ProgressBar bar = new ProgressBar();
		final StringBuffer heard = new StringBuffer();
		PropertyChangeListener listener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				heard.append(e.getPropertyName()+"="+e.getNewValue()+";");
			}
		};
		bar.addPropertyChangeListener(listener);
		bar.setValue(10);
		// Setting the same value again fires nothing, and the orientation change fires the
		// direction it implies, UP, before the explicit DOWN.
		bar.setValue(10);
		bar.setOrientation(ProgressBar.VERTICAL);
		bar.setDirection(ProgressBarDirection.DOWN);
		bar.removePropertyChangeListener(listener);
		bar.setValue(20);
		assertEquals("value=10;orientation=VERTICAL;direction=UP;direction=DOWN;", heard.toString());
	}

	@Test
	public void aScrollbarDrivesTheValue() {
		ProgressBar bar = new ProgressBar();
		// Maximum 110 less visible amount 10 gives scrollbar values 0 to 100, the bar's range, so
		// the event's 40 is taken as it is.
		Scrollbar scrollbar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 10, 0, 110);
		scrollbar.addAdjustmentListener(bar);
		scrollbar.dispatchEvent(new AdjustmentEvent(scrollbar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
			AdjustmentEvent.TRACK, 40));
		assertEquals(40, bar.getValue());
	}

	@Test
	public void aSerializedBarKeepsItsPropertiesAndPaints() throws Exception {
		ProgressBar bar = new ProgressBar();
		bar.setStyle(ProgressBar.BLOCK);
		bar.setDirection(ProgressBar.LEFT);
		bar.setValue(30);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(bar);
		out.close();
		// The bar is read back from its own bytes; the copy must keep its settings and still paint
		// once shown.
		ProgressBar copy = (ProgressBar)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(ProgressBarStyle.BLOCK, copy.getStyle());
		assertEquals(ProgressBarDirection.LEFT, copy.getDirection());
		assertEquals(30, copy.getValue());
		show(copy, 200, 20);
		copy.setValue(50);
		// 50 percent filling to the left covers the right half, so x 195 is blue.
		assertEquals(BLUE, paint(copy).getRGB(195, 10));
	}

	@Test
	public void theBeanInfoGivesTheIconsAndTheEditors() throws Exception {
		BeanInfo info = Introspector.getBeanInfo(ProgressBar.class);
		int[] kinds = {BeanInfo.ICON_COLOR_16x16, BeanInfo.ICON_COLOR_32x32, BeanInfo.ICON_MONO_16x16, BeanInfo.ICON_MONO_32x32};
		// Icons may load in the background, and getWidth gives -1 until they are in, so each waits
		// on the tracker first; even indexes are 16 pixel icons and odd ones 32.
		MediaTracker tracker = new MediaTracker(new Canvas());
		for(int i = 0; i < kinds.length; i++) {
			Image icon = info.getIcon(kinds[i]);
			tracker.addImage(icon, i);
			tracker.waitForID(i);
			assertEquals(i%2 == 0 ? 16 : 32, icon.getWidth(null));
		}
		Class[] types = {ProgressBarStyle.class, ProgressBarOrientation.class, ProgressBarDirection.class};
		String[][] tags = {{"SOLID", "BLOCK", "STRIPED"}, {"HORIZONTAL", "VERTICAL"}, {"RIGHT", "LEFT", "UP", "DOWN"}};
		for(int i = 0; i < types.length; i++) {
			PropertyEditor editor = PropertyEditorManager.findEditor(types[i]);
			// Each enum type's editor is found by its name with "Editor" added, and lists its tags
			// in the order given.
			assertEquals(types[i].getName()+"Editor", editor.getClass().getName());
			assertArrayEquals(tags[i], editor.getTags());
			for(int j = 0; j < tags[i].length; j++) {
				editor.setAsText(tags[i][j]);
				assertEquals(tags[i][j], editor.getValue().toString());
				assertEquals(tags[i][j], editor.getAsText());
				assertEquals(types[i].getName()+"."+tags[i][j], editor.getJavaInitializationString());
			}
			try {
				// Tags are matched by case, so "solid" is refused and the editor keeps the last
				// tag it was set to.
				editor.setAsText("solid");
				fail();
			} catch(IllegalArgumentException e) {
				assertEquals(tags[i][tags[i].length-1], editor.getAsText());
			}
		}
	}
}
