package COM.dalvovex.widget;

import java.awt.Scrollbar;

/**
The scrollbars of a MultiColumnListbox. Unlike a Scrollbar, setValues takes
the largest value the scrollbar can take, not the end of its range: 50 rows
with 10 showing are set as 0..40.
*/

public class Scroller extends Scrollbar {

/**
@param orientation Scrollbar.HORIZONTAL or Scrollbar.VERTICAL.
*/
	public Scroller(int orientation) {
		super(orientation);
	}

	public void setValues(int value, int visible, int minimum, int maximum) {
		super.setValues(value, visible, minimum, maximum+visible);
	}

	// Scrollbar.setValue goes through setValues with the end of the range, which must not grow.
	public void setValue(int value) {
		super.setValues(value, getVisibleAmount(), getMinimum(), getMaximum());
	}
}
