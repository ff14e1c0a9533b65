package COM.dalvovex.widget;

import java.awt.Dimension;
import java.awt.Graphics;

/**
A cell of a MultiColumnListbox that draws itself.
@see MultiColumnListbox
*/

public interface Paintable {

/**
@return The size the cell takes; autoSizeColumn fits the column to its width.
*/
	public Dimension getSize();

/**
Draws the cell.
@param g The graphics of the list, clipped to the cell.
@param x The left edge of the cell.
@param y The top edge of the cell.
*/
	public void paint(Graphics g, int x, int y);
}
