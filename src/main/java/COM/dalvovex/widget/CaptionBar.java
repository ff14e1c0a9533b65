package COM.dalvovex.widget;

import COM.dalvovex.widget.event.CaptionBarEvent;
import COM.dalvovex.widget.event.CaptionBarListener;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;
import java.util.Vector;

/**
CaptionBar is a row of captions, the header of a MultiColumnListbox.
A press on a caption selects it; a press near the right edge of a resizable
caption drags that edge, and a double click there asks for the caption to be
sized to fit. Both are sent to the registered CaptionBarListeners.
@see Caption
@see CaptionBarListener
*/

public class CaptionBar extends Canvas
	implements MouseListener, MouseMotionListener {

/**
How many pixels either side of a caption's right edge grab the edge.
*/
	private static final int EDGE = 4;

	private Vector captions = new Vector();
	private Vector listeners = new Vector();  // caption bar listeners
	private boolean continuousdrag = false;
	private transient Image background;
	private transient boolean dragging;
	private transient int dragcaption;
	private transient int dragleft;
	private transient int dragx;

	public CaptionBar() {
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void addCaption(Caption caption) {
		caption.bar = this;
		captions.addElement(caption);
		repaint();
	}

	public void removeCaption(int i) {
		captions.removeElementAt(i);
		repaint();
	}

	public Caption getCaption(int i) {
		return (Caption)captions.elementAt(i);
	}

	public int getCaptionCount() {
		return captions.size();
	}

/**
@return The index of the selected caption, or -1 when none is selected.
*/
	public int getSelectedCaptionIndex() {
		for(int i = 0; i < captions.size(); i++)
			if(getCaption(i).isSelected())
				return i;
		return -1;
	}

/**
Sets the drag mode. When continuous, a caption's length follows the mouse
while its edge is dragged. Otherwise a line follows the mouse and the length is
set when the button is released.
@param flag true for continuous drag.
*/
	public void setContinuousDrag(boolean flag) {
		continuousdrag = flag;
	}

	public boolean getContinuousDrag() {
		return continuousdrag;
	}

	public void setBackgroundImage(Image image) {
		background = image;
		repaint();
	}

	public Image getBackgroundImage() {
		return background;
	}

	public void addCaptionBarListener(CaptionBarListener listener) {
		listeners.addElement(listener);
	}

	public void removeCaptionBarListener(CaptionBarListener listener) {
		listeners.removeElement(listener);
	}

	/**
	 * Paints without clearing the background first.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension dim = getSize();
		if(background != null)
			g.drawImage(background, 0, 0, dim.width, dim.height, this);
		else {
			g.setColor(getBackground());
			g.fillRect(0, 0, dim.width, dim.height);
		}
		Font font = g.getFont();
		int x = 0;
		for(int i = 0; i < captions.size(); i++) {
			Caption caption = getCaption(i);
			int length = caption.getLength();
			if(!caption.isVisible() || length <= 0)
				continue;
			// A pressed caption is drawn sunken, with its label one pixel down and right.
			int pressed = caption.isSelected() ? 1 : 0;
			g.setColor(getBackground());
			g.draw3DRect(x, 0, length-1, dim.height-1, pressed == 0);
			Graphics cg = g.create(x+2, 2, length-4, dim.height-4);
			if(caption instanceof ListboxCaption && ((ListboxCaption)caption).getState())
				cg.setFont(new Font(font.getName(), font.getStyle()|Font.BOLD, font.getSize()));
			FontMetrics fm = cg.getFontMetrics();
			cg.setColor(getForeground());
			StringTokenizer stringtokenizer = new StringTokenizer(caption.getLabel(), "\n");
			int y = (dim.height-stringtokenizer.countTokens()*fm.getHeight())/2+fm.getAscent()-2;
			while(stringtokenizer.hasMoreTokens()) {
				String line = stringtokenizer.nextToken();
				cg.drawString(line, (length-4-fm.stringWidth(line))/2+pressed, y+pressed);
				y += fm.getHeight();
			}
			cg.dispose();
			x += length;
		}
		if(dragging && !continuousdrag) {
			g.setColor(getForeground());
			g.drawLine(dragx, 0, dragx, dim.height-1);
		}
	}

	private void send(int id, int caption, int clickCount) {
		Vector ear;
		synchronized(listeners) {
			ear = (Vector)listeners.clone();
		}
		CaptionBarEvent event = new CaptionBarEvent(this, id, caption, clickCount);
		for(int i = 0; i < ear.size(); i++) {
			CaptionBarListener listener = (CaptionBarListener)ear.elementAt(i);
			if(id == CaptionBarEvent.CAPTION_SELECTED)
				listener.captionSelected(event);
			else
				listener.captionResized(event);
		}
	}

	// Sets the dragged caption's length from the pointer, never below 1 pixel, and tells the
	// listeners when it changed.
	private void resizeCaption() {
		Caption caption = getCaption(dragcaption);
		int length = dragx-dragleft;
		if(length < 1)
			length = 1;
		if(length != caption.getLength()) {
			caption.setLength(length);
			repaint();
			send(CaptionBarEvent.CAPTION_RESIZED, dragcaption, 1);
		}
	}

	public void mousePressed(MouseEvent e) {
		int locX = e.getX();
		int x = 0;
		for(int i = 0; i < captions.size(); i++) {
			Caption caption = getCaption(i);
			if(!caption.isVisible())
				continue;
			x += caption.getLength();
			// x is now the caption's right edge. The edge is tested first, so a press just past
			// it still grabs it rather than selecting the next caption.
			if(caption.isResizable() && locX > x-EDGE && locX < x+EDGE) {
				if(e.getClickCount() > 1)
					send(CaptionBarEvent.CAPTION_RESIZED, i, e.getClickCount());
				else {
					dragging = true;
					dragcaption = i;
					dragleft = x-caption.getLength();
					dragx = locX;
				}
				return;
			}
			if(locX < x) {
				caption.setSelected(true);
				repaint();
				send(CaptionBarEvent.CAPTION_SELECTED, i, e.getClickCount());
				return;
			}
		}
	}

	public void mouseDragged(MouseEvent e) {
		if(!dragging)
			return;
		dragx = e.getX();
		if(continuousdrag)
			resizeCaption();
		else
			repaint();
	}

	public void mouseReleased(MouseEvent e) {
		if(!dragging)
			return;
		dragx = e.getX();
		resizeCaption();
		dragging = false;
		repaint();
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
