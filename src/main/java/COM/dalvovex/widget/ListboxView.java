package COM.dalvovex.widget;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.util.Vector;

/**
ListboxView is the area of a MultiColumnListbox that draws its rows, from
the row at its place down. Each cell lies under its column's caption, clipped
to it: a String is drawn as text, a Paintable draws itself, and an AWT
Component is laid on its cell as a child of the view.
@see MultiColumnListbox
@see Paintable
*/

public class ListboxView extends Panel {
	private MultiColumnListbox listbox;
	private int place = 0;
	private boolean focus = false;

	public ListboxView(MultiColumnListbox listbox) {
		this.listbox = listbox;
		setLayout(null); // component cells are placed by paint
	}

/**
@return The index of the first row shown.
*/
	public int getPlace() {
		return place;
	}

/**
Scrolls the list. The place is kept within the vertical scrollbar's range,
0 to the number of rows less those that fit.
@param i The index of the row to show first.
*/
	public void setPlace(int i) {
		int max = listbox.getRowCount()-getShowing();
		if(i > max)
			i = max;
		if(i < 0)
			i = 0;
		if(i != place) {
			place = i;
			repaint();
		}
		listbox.resetVerticalScrollbar();
	}

/**
@return How many whole rows fit the view's height.
*/
	public int getShowing() {
		return getSize().height/listbox.getRowHeight();
	}

/**
Shows or hides the focus rectangle around the anchor row.
@param flag true while the listbox has the focus.
*/
	public void setFocus(boolean flag) {
		if(focus != flag) {
			focus = flag;
			repaint();
		}
	}

	// A new height may let more rows fit, so the place and the scrollbar follow.
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		setPlace(place);
	}

	/**
	 * Paints without clearing the background first.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		if(!listbox.getUpdate())
			return;
		Dimension dim = getSize();
		if(listbox.background != null)
			g.drawImage(listbox.background, 0, 0, dim.width, dim.height, this);
		else {
			g.setColor(getBackground());
			g.fillRect(0, 0, dim.width, dim.height);
		}
		Vector shown = new Vector(); // the component cells laid in this paint
		synchronized(listbox.columns) {
			Vector columns = listbox.columns;
			CaptionBar bar = listbox.bar; // removeAllColumns empties the bar before the columns
			int rows = listbox.getRowCount();
			int rowheight = listbox.getRowHeight();
			g.setFont(listbox.getFont());
			FontMetrics fm = g.getFontMetrics();
			int baseline = (rowheight+fm.getAscent()-fm.getDescent())/2;
			int y = 0;
			for(int i = place; i < rows && y < dim.height; i++) {
				boolean selectedrow = listbox.selected.get(i);
				if(selectedrow) {
					g.setColor(listbox.getSelectionBackground());
					g.fillRect(0, y, dim.width, rowheight);
				}
				int x = 0;
				for(int j = 0; j < columns.size() && j < bar.getCaptionCount(); j++) {
					int length = bar.getCaption(j).getLength();
					Object cell = ((ListboxColumn)columns.elementAt(j)).elementAt(i);
					if(length > 0 && cell != null) {
						Graphics cg = g.create(x, y, length, rowheight);
						cg.setColor(selectedrow ? listbox.getSelectionForeground() : listbox.getForeground());
						if(cell instanceof Component) {
							Component component = (Component)cell;
							if(component.getParent() != this)
								add(component);
							component.setBounds(x, y, length, rowheight);
							component.setVisible(true);
							shown.addElement(component);
						} else if(cell instanceof Paintable)
							((Paintable)cell).paint(cg, 0, 0);
						else if(cell instanceof String)
							cg.drawString(listbox.paintHook((String)cell, i, j), 5, baseline);
						else
							cg.drawString(cell.toString(), 5, baseline);
						cg.dispose();
					}
					x += length;
					if(listbox.vsep && length > 0) {
						g.setColor(listbox.sepcolor);
						g.drawLine(x-1, y, x-1, y+rowheight-1);
					}
				}
				if(listbox.hsep) {
					g.setColor(listbox.sepcolor);
					g.drawLine(0, y+rowheight-1, dim.width-1, y+rowheight-1);
				}
				if(focus && i == listbox.lastselected) {
					g.setColor(listbox.getForeground());
					g.drawRect(0, y, dim.width-1, rowheight-1);
				}
				y += rowheight;
			}
		}
		// Component cells of rows scrolled out of view, or of rows removed, are hidden.
		Component[] children = getComponents();
		for(int k = 0; k < children.length; k++)
			if(!shown.contains(children[k]))
				children[k].setVisible(false);
		super.paint(g);
	}
}
