package COM.dalvovex.widget;

import COM.dalvovex.util.Sorter;
import COM.dalvovex.widget.event.CaptionBarEvent;
import COM.dalvovex.widget.event.CaptionBarListener;
import COM.dalvovex.widget.event.ListboxEvent;
import COM.dalvovex.widget.event.ListboxListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.BitSet;
import java.util.StringTokenizer;
import java.util.Vector;

/**
MultiColumnListbox is a listbox which can display multiple columns of data. It provides the following functionality:

<UL>
<LI> A number of columns, each with a caption that identifies it.
<LI> Columns can be resized by the user.
<LI> Rows can be sorted by the values in a column.
<LI> Single or multiple selection of rows, with the mouse or the keyboard.
<LI> The data stored in the cells is not limited to text.
<LI> Horizontal and vertical separators can be drawn.
<LI> Horizontal and vertical scroll bars.
<LI> The header captionbar is part of the widget. Events originating from a caption are relayed to this widget.
</UL>

Arbitrary Java objects ("keys") can be associated with rows in the
distribution. This allows arbitrary data to "tag along" with rows as they
are added, inserted, deleted (rows in the data are associated with the
keys at these indices) and sorted (same logic applies).

<BR><BR>
Each column in the distribution must be initially associated with a
"caption" or a <b>String</b> representing its name. The associated caption
is presented to the user - it identifies what the data recorded in each row
represents.

<BR><BR>
An arbitrary Java <b>Object</b> always composes a cell in the distribution.
This provides much of the widget's flexibility.
MultiColumnListbox can hold <b>String</b>, <b>Paintable</b>,
and AWT <b>Component</b>s.

<BR><BR>
Each column can be configured with a specific
<a href="../util/Sorter.html"><b>Sorter</b></a> that's used whenever
the user selects a caption to force the distribution to be sorted by the
corresponding column. This allows each column to have its own, appropriate
sort function.

@see Paintable
*/

public class MultiColumnListbox extends Panel
	implements WindowListener, ActionListener, ItemSelectable,
		   FocusListener, KeyListener, MouseListener,
		   AdjustmentListener, CaptionBarListener {
	public static final long serialVersionUID = -5301923653756419230L;

/**
A constant that's the default value for the
key associated with a row in the distribution. By default, the row and an
<b>Object</b> are associated in the model but that object is null (the key is
null).
*/
	public static final Object DEFAULT_KEY = null ;

/**
The default height (in pixels) of each row in the distribution.
*/
	public static final int DEFAULT_ROW_HEIGHT = 20;

/**
The default height (in pixels) of the captionbar at the top of each
distribution.
*/
	public static final int DEFAULT_CAPTIONBAR_HEIGHT = 20;

/**
Text and background color of selected rows.
*/
	public static final Color DEFAULT_SELECTION_BACKGROUND = Color.gray;
	public static final Color DEFAULT_SELECTION_FOREGROUND = Color.black;
	public static final Color DEFAULT_BACKGROUND_COLOR = Color.lightGray;
	public static final Color DEFAULT_FOREGROUND_COLOR = Color.black;

/**
The default separator color used to separate rows and columns of data in the
distribution's view.
*/
	public static final Color DEFAULT_SEPARATOR_COLOR = Color.black;
	protected CaptionBar bar = new CaptionBar();
	private transient ListboxView listarea;
	private transient Scroller vbar;
	private Scroller hbar;
	private Vector listeners = new Vector();  // listbox listeners
	private Vector itemlisteners;
	private boolean showcapbar = true;
	private int lastcaption;
	private int capbarheight = DEFAULT_CAPTIONBAR_HEIGHT;
	protected int rowheight = DEFAULT_ROW_HEIGHT;
	protected Vector columns = new Vector();
	private transient Vector keys; // one key per row
	protected transient BitSet selected;
	private boolean multipleSelectionsOK = false;
	private boolean showvbar = true;
	private boolean showhbar = false;
	protected Color sepcolor = DEFAULT_SEPARATOR_COLOR;
	protected boolean vsep = false;
	protected boolean hsep = false;

	private Color selectedbackground = DEFAULT_SELECTION_BACKGROUND;
	private Color selectedforeground = DEFAULT_SELECTION_FOREGROUND;
	private transient int mousedownrow;
	protected transient int lastselected;
	private transient long clicktime;
	private transient boolean update;
	protected transient Image background;
	private transient int clickCount;
	private static int number;
	private String name;

	private transient Image logo;
	private transient Frame about;
	private transient Button ok;

	public MultiColumnListbox() {
		if(Version.fgVersion == 1)
			REGISTERED = true;
		// The horizontal scrollbar must exist before init, because init adds it as a child.
		hbar = new Scroller(Scrollbar.HORIZONTAL);
		hbar.addAdjustmentListener(this);
		hbar.addFocusListener(this);
		hbar.setBackground(DEFAULT_BACKGROUND_COLOR);
		hbar.setEnabled(false);

		init();

		// name is still null during construction, so this branch always runs. The static counter
		// gives each instance a distinct default name such as multicolumnlistbox0.
		if(name == null) {
			name = "multicolumnlistbox" + number++;
			bar.setContinuousDrag(false);
			bar.setBackground(Color.lightGray);
			setCaptionBarBackground(DEFAULT_BACKGROUND_COLOR);
			setBackground(DEFAULT_BACKGROUND_COLOR);
			setForeground(DEFAULT_FOREGROUND_COLOR);
		}
		// This panel listens to its own mouse presses only when the logo is shown, so that presses
		// on the logo corner can open the about box.
		if(!REGISTERED)
			addMouseListener(this);
		bar.addCaptionBarListener(this);
		addFocusListener(this);
		bar.addFocusListener(this);
		addKeyListener(this);
		bar.addKeyListener(this);
	}

	/**
	 * Ignored on purpose: the children are positioned by setBounds alone, and a layout manager
	 * would fight it.
	 */
	public void setLayout(LayoutManager layoutmanager) {
	}

	private void init() {
		keys = new Vector();
		selected = new BitSet();
		update = true;
		lastselected = -1;
		clickCount = 0;
		listarea = new ListboxView(this);
		vbar = new Scroller(Scrollbar.VERTICAL);
		listarea.addMouseListener(this);
		vbar.addAdjustmentListener(this);
		listarea.addFocusListener(this);
		vbar.addFocusListener(this);
		listarea.addKeyListener(this);
		// no layout manager; the children are positioned in setBounds
		super.setLayout(null);
		add(listarea);
		add(vbar);
		add(hbar);
		add(bar);
		vbar.setEnabled(false);
		vbar.setBackground(DEFAULT_BACKGROUND_COLOR);
	}

	/**
	 * Only the non-transient fields come back from the stream. removeAll drops the deserialized
	 * children because init adds the caption bar and horizontal scrollbar again, together with a
	 * new list area and vertical scrollbar. The keys are not kept, so each row comes back with the
	 * default key. Re-applying the bounds then lays them out.
	 */
	private void readObject(ObjectInputStream objectinputstream) throws IOException, ClassNotFoundException {
		objectinputstream.defaultReadObject();
		removeAll();
		init();
		for(int i = getRowCount(); i > 0; i--)
			keys.addElement(DEFAULT_KEY);
		Rectangle rectangle = getBounds();
		setBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		repaint();
	}

	public int getSelectedColumnIndex() {
		return bar.getSelectedCaptionIndex();
	}

	public Object[] getSelectedObjects() {
		return getSelectedRows();
	}

/**
Register an itemlistener to this MultiColumnListbox.
@param itemlistener The listener that will be notified when selection state
of an item changes.
@see java.awt.event.ItemEvent
*/
	public void addItemListener(ItemListener itemlistener) {
		if(itemlisteners == null)
			itemlisteners = new Vector();
		itemlisteners.addElement(itemlistener);
	}

/**
Remove the specified itemlistener.
@param itemlistener The listener to remove.
@see #addItemListener
@see java.awt.event.ItemEvent
*/
	public void removeItemListener(ItemListener itemlistener) {
		// The vector is dropped once empty. The key and mouse handlers test it for null to skip
		// item events.
		if(itemlisteners == null)
			return;
		synchronized(itemlisteners) {
			if(itemlisteners != null) {
				itemlisteners.removeElement(itemlistener);
				if(itemlisteners.size() == 0)
					itemlisteners = null;
			}
		}
	}

	public void setSeparatorColor(Color color) {
		// null resets the separator color to the default.
		if(color == null)
			color = DEFAULT_SEPARATOR_COLOR;
		if(!sepcolor.equals(color)) {
			sepcolor = color;
			listarea.repaint();
		}
	}

	public Color getSeparatorColor() {
		return sepcolor;
	}

/**
Turns repainting of the list on or off. When it is turned back on,
the list is repainted.
@param flag if <b>true</b> repainting is reenabled, otherwise
it is turned off if <b>false</b>.
*/
	public void setUpdate(boolean flag) {
		// Turning updating back on repaints immediately, so any changes made while it was off
		// appear at once.
		if(update != flag) {
			update = flag;
			if(flag)
				listarea.repaint();
		}
	}

	public boolean getUpdate() {
		return update;
	}

/**
Sets the component name of the MultiColumnListbox.
@param name The component name of this MultiColumnListbox.
@see #getName
*/
	public void setName(String name) {
		this.name = name;
	}

/**
Gets the component name of this MultiColumnListbox.
@return The component name of MultiColumnListbox.
@see #setName
*/
	public String getName() {
		return name;
	}

/**
Checks if the MultiColumnListbox can accept keyboard focus,
which is the ability to receive keyboard input.
@return True - This method returns true since the listbox
can accept keyboard focus.
@see java.awt.Component#requestFocus
@see java.awt.Component#isFocusTraversable
@see java.awt.event.KeyListener
*/
	public boolean isFocusTraversable() {
		return true;
	}

/**
Gets the keyboard focus in the MultiColumnListbox.
@param e A focus event.
@see java.awt.Component#requestFocus
@see java.awt.Component#isFocusTraversable
@see java.awt.event.FocusListener
@see java.awt.event.FocusEvent
*/
	public void focusGained(FocusEvent e) {
		listarea.setFocus(true);
	}

/**
Loses the keyboard focus in the MultiColumnListbox.
@param e A focus event.
@see java.awt.Component#requestFocus
@see java.awt.Component#isFocusTraversable
@see java.awt.event.FocusListener
@see java.awt.event.FocusEvent
*/
	public void focusLost(FocusEvent e) {
		listarea.setFocus(false);
	}

/**
Sets background color of the captionbar of the distribution.
@param color The background color.
@see #getCaptionBarBackground
*/
	public void setCaptionBarBackground(Color color) {
		bar.setBackground(color);
	}

/**
Retrieves the background color of the captionbar of the distribution.
@return Background color of the captionbar.
@see #setCaptionBarBackground
*/
	public Color getCaptionBarBackground() {
		return bar.getBackground();
	}

/**
Sets foreground color of the captionbar of the distribution.
@param color The foreground color.
@see #getCaptionBarForeground
*/
	public void setCaptionBarForeground(Color color) {
		bar.setForeground(color);
	}

/**
Retrieves the foreground color of the captionbar of the distribution.
@return Foreground color of the captionbar.
@see #setCaptionBarForeground
*/
	public Color getCaptionBarForeground() {
		return bar.getForeground();
	}

/**
Sizes the column at the specified index to fit its caption and cells.
@param index Index.
@see ListboxColumn#setWidth
@see ListboxColumn#isResizable
@see ListboxColumn#size
*/
	public void autoSizeColumn(int index) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		synchronized(columns) {
			// A non-resizable column keeps its width. The width becomes the widest caption line or
			// cell.
			ListboxColumn column = (ListboxColumn)columns.elementAt(index);
			if(column.isResizable()) {
				int rows = column.size();
				int width = 0;
				Font captionFont = bar.getFont();
				// A caption in the true state is measured in bold, so a caption shown in bold
				// still fits.
				if(column.getState()) {
					captionFont = new Font(captionFont.getName(), captionFont.getStyle()|Font.BOLD,
							       captionFont.getSize());
				}
				FontMetrics fontMetrics = toolkit.getFontMetrics(captionFont);
				StringTokenizer stringtokenizer = new StringTokenizer(column.getLabel(), "\n");
				while(stringtokenizer.hasMoreTokens()) {
					// Each newline-separated caption line is measured separately. The extra 14
					// pixels are margin.
					int lineWidth = fontMetrics.stringWidth(stringtokenizer.nextToken())+14;
					if(lineWidth>width)
						width = lineWidth;
				}
				FontMetrics cellMetrics = toolkit.getFontMetrics(getFont());

				for(int j = 0; j < rows; j++) {
					Object cell = column.elementAt(j);
					if(cell != null) {
						int cellWidth = 0;
						// Paintables use their own width and components their preferred width.
						// Anything else is measured as text, plus 10 pixels.
						if(cell instanceof Paintable)
							cellWidth = ((Paintable)cell).getSize().width;
						else if(cell instanceof Component)
							cellWidth = ((Component)cell).getPreferredSize().width;
						else
							cellWidth = cellMetrics.stringWidth(cell.toString())+10;
						if(cellWidth>width)
							width = cellWidth;
					}
				}
				column.setWidth(width);
			}
		}
	}

	protected void horizontalScrollAdjustment() {
		Dimension dimension = getSize();
		int vbarWidth = vbar.getPreferredSize().width;
		int hbarHeight = hbar.getPreferredSize().height;
		int placeValue = 0;
		int hbarValue = hbar.getValue();
		// The horizontal scroll value counts whole columns, not pixels. For caption lengths 80 and
		// 120 and a value of 2, the offset is 200. The caption bar and the list are then shifted
		// to x=-200 and widened by 200, so the third column starts at the left edge.
		for(int i = 0; i < hbarValue; i++)
			placeValue += bar.getCaption(i).getLength();
		int captionbarheight = capbarheight;
		if(showcapbar) {
			bar.setBounds(-placeValue, 0, dimension.width+placeValue, capbarheight);
			bar.repaint();
		} else
			captionbarheight = 0;
		listarea.setBounds(-placeValue, captionbarheight,
				   dimension.width+placeValue-(showvbar?vbarWidth:0),
				   dimension.height-captionbarheight-(showhbar?hbarHeight:0));
	}

	protected void resetVerticalScrollbar() {
		int place = listarea.getPlace();
		int showing = listarea.getShowing();
		int min = 0;
		int max = 0;
		if(columns.size() > 0) {
			// Worked case: 50 rows with 10 showing give a maximum scroll position of 40. Fewer
			// rows than fit give 0, and the scrollbar is disabled.
			max = ((ListboxColumn)columns.firstElement()).size()-showing;
			if(max < 0)
				max = 0;
		}
		vbar.setValues(place, showing, min, max);
		// The block increment never drops to 0, even before the view knows how many rows fit.
		vbar.setBlockIncrement(showing != 0 ? showing : 1);
		if(max == 0)
			vbar.setEnabled(false);
		else
			vbar.setEnabled(true);
	}

	protected void resetHorizontalScrollbar() {
		int place = hbar.getValue();
		int showing = 1;
		int min = 0;
		int max = 0;
		int count = bar.getCaptionCount();
		// Counts the visible captions from the current position onward. With 5 visible captions
		// and the position at 0, the range is 0..4, and one caption scrolls per unit.
		for(int i = place; i < count; i++) {
			if(bar.getCaption(i).isVisible())
				max = max + 1;
		}
		hbar.setValues(place, showing, min, max-1);
		if(max-min == 0)
			hbar.setEnabled(false);
		else
			hbar.setEnabled(true);
	}

	public void setCaptionBarVisible(boolean flag) {
		if(flag != showcapbar) {
			showcapbar = flag;
			bar.setVisible(flag);
			Rectangle rectangle = getBounds();
			setBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
			repaint();
		}
	}

	public boolean isCaptionBarVisible() {
		return showcapbar;
	}

/**
Sets the height of the captionbar.
@param height The height (in pixels).
@see #DEFAULT_CAPTIONBAR_HEIGHT
@see #getCaptionBarHeight
*/
	public void setCaptionBarHeight(int height) {
		// Heights of zero or less are ignored.
		if(height > 0 && height != capbarheight) {
			capbarheight = height;
			// The children are placed only by setBounds, so the bounds are re-applied.
			Rectangle rectangle = getBounds();
			setBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
			repaint();
		}
	}

/**
Gets the height of the captionbar.
@return The height (in pixels).
@see #DEFAULT_CAPTIONBAR_HEIGHT
@see #setCaptionBarHeight
*/
	public int getCaptionBarHeight() {
		return capbarheight;
	}

/**
Sets the continuous drag mode of the captionbar.
@param flag The drag mode passed on to the captionbar.
@see #getContinuousDrag
*/
	public void setContinuousDrag(boolean flag) {
		bar.setContinuousDrag(flag);
	}

/**
@return The continuous drag mode of the captionbar.
@see #setContinuousDrag
*/
	public boolean getContinuousDrag() {
		return bar.getContinuousDrag();
	}

	public void setRowHeight(int i) {
		if(rowheight != i) {
			rowheight = i;
			if(update)
				listarea.repaint();
		}
	}

	public int getRowHeight() {
		return rowheight;
	}

	public void selectColumn(int i) {
		// Out-of-range indices are ignored. Selecting a caption re-sorts the rows by that column
		// at once.
		if(i < 0 || i > columns.size()-1)
			return;
		bar.getCaption(i).setSelected(true);
		bar.repaint();
		sort();
	}

	public void makeRowVisible(int i) {
		if(columns.size() == 0)
			return;
		if(i < 0 || i > ((ListboxColumn)columns.firstElement()).size()-1)
			return;
		int j = listarea.getPlace();
		int k = listarea.getShowing();
		// Scrolls only when the row lies outside the rows shown, place to place+showing-1, and then
		// puts the row at the top.
		if(i < j || i >= j+k) {
			listarea.setPlace(i);
			resetVerticalScrollbar();
		}
	}

	public int countColumns() {
		return getColumnCount();
	}

/**
Gets the number of columns in the distribution.
@return The number of columns.
*/
	public int getColumnCount() {
		return columns.size();
	}

/**
Sorts the rows in the distribution by the column of the selected caption,
using that column's <a href="ListboxColumn.html#getSorter"><b>sorter</b></a>.
*/
	public void sort() {
		synchronized(columns) {
			int i = bar.getSelectedCaptionIndex();
			if(i != -1) {
				ListboxColumn column = (ListboxColumn)columns.elementAt(i);
				Sorter sorter = column.getSorter();
				if(sorter != null) {
					// The order is taken from the caption's state each time the listbox sorts, so
					// a selected caption always sorts in its current direction.
					if(column.getState())
						sorter.setSortOrder(1);
					else
						sorter.setSortOrder(0);
					// The sorter returns a permutation: order[j] is the old index of the row that
					// ends up at position j. For example, order {2,0,1} moves old row 2 to the
					// top. Rows, keys and selection bits are all moved by this same permutation so
					// that they stay aligned.
					int[] order = sorter.sort(getColumn(i));
					// Every row and key is copied out before any of them is written back. Writing
					// in place would overwrite rows that later positions still need to read.
					Object[][] rows = new Object[order.length][columns.size()];
					Object[] newKeys = new Object[order.length];
					BitSet newSelections = new BitSet(selected.size());
					for(int j = 0; j < order.length; j++) {
						rows[j] = getRow(order[j]);
						newKeys[j] = keys.elementAt(order[j]);
						if(selected.get(order[j]))
							newSelections.set(j);
					}
					selected = newSelections;
					// k makes sure the anchor is remapped only once. Without it, a later row whose
					// old index equals the new anchor value would move it again.
					int k = 0;
					for(int j = 0; j < order.length; j++) {
						replaceRow(rows[j], j);
						keys.setElementAt(newKeys[j], j);
						// keep the anchor on the row it pointed to before sorting
						if(k == 0 && order[j] == lastselected) {
							lastselected = j;
							k = 1;
						}
					}
				}
			}
		}
	}

/**
Sets whether or not multiple rows of data in the distribution
can be selected at the same time.
@param flag If true, multiple selections are allowed,
otherwise they're not.
@see #allowsMultipleSelections
*/
	public void setMultipleSelections(boolean flag) {
		multipleSelectionsOK = flag;
	}

/**
Returns whether or not multiple rows of data in the distribution can be selected
at the same time.
@return True if multiple rows of data can be selected,
false if they can't.
@see #setMultipleSelections
*/
	public boolean allowsMultipleSelections() {
		return getMultipleSelections();
	}

	public boolean getMultipleSelections() {
		return multipleSelectionsOK;
	}

	public void selectRow(int i) {
		ListboxColumn column = getColumnInfo(0);
		if(column == null || i < 0 || i >= column.size())
			return;
		// In single selection mode, selecting a row clears every other row first. The selected row
		// also becomes the anchor.
		if(!multipleSelectionsOK)
			deselectAllRows();
		if(!selected.get(i)) {
			selected.set(i);
		}
		if(update)
			listarea.repaint();
		lastselected = i;
	}

	public void selectAllRows() {
		if(!multipleSelectionsOK)
			return;
		if(columns.size() == 0)
			return;
		int i = ((ListboxColumn)columns.firstElement()).size();
		for(int j = 0; j < i; j++)
			if(!selected.get(j)) {
				selected.set(j);
			}
		if(update)
			listarea.repaint();
		// Selecting all is ignored in single selection mode. The anchor moves to row 0.
		lastselected = 0;
	}

	public void selectRowByKey(Object obj) {
		// Only the first row with an equal key is affected. obj must not be null, since it is the
		// receiver of equals.
		for(int i = 0; i < keys.size(); i++)
			if(obj.equals(keys.elementAt(i))) {
				if(!multipleSelectionsOK)
					deselectAllRows();
				if(!selected.get(i)) {
					selected.set(i);
				}
				lastselected = i;
				break;
			}
		if(update)
			listarea.repaint();
	}

	public void deselectRow(int i) {
		ListboxColumn column = getColumnInfo(0);
		if(column == null || i < 0 || i >= column.size())
			return;
		// In single selection mode, deselecting any row clears the whole selection.
		if(!multipleSelectionsOK)
			deselectAllRows();
		else {
			selected.clear(i);
			if(lastselected == i)
				lastselected = -1;
		}
		if(update)
			listarea.repaint();
	}

	public void deselectAllRows() {
		if(columns.size() == 0)
			return;
		int i = ((ListboxColumn)columns.firstElement()).size();
		for(int j = 0; j < i; j++)
			selected.clear(j);
		if(update)
			listarea.repaint();
		// Clearing the selection also drops the anchor.
		lastselected = -1;
	}

	public void deselectRowByKey(Object obj) {
		for(int i = 0; i < keys.size(); i++)
			if(obj.equals(keys.elementAt(i))) {
				if(!multipleSelectionsOK)
					deselectAllRows();
				else {
					selected.clear(i);
					if(lastselected == i)
						lastselected = -1;
				}
				break;
			}
		if(update)
			listarea.repaint();
	}

	public int countRows() {
		return getRowCount();
	}

	public int getRowCount() {
		if(columns.size() < 1)
			return 0;
		else
			return ((ListboxColumn)columns.firstElement()).size();
	}

	public void showHorizontalSeparator() {
		setHorizontalSeparatorVisible(true);
	}

	public void hideHorizontalSeparator() {
		setHorizontalSeparatorVisible(false);
	}

	public void setHorizontalSeparatorVisible(boolean flag) {
		if(flag != hsep) {
			hsep = flag;
			if(update)
				listarea.repaint();
		}
	}

	public boolean horizontalSeparatorShown() {
		return isHorizontalSeparatorVisible();
	}

	public boolean isHorizontalSeparatorVisible() {
		return hsep;
	}

	public void showVerticalSeparator() {
		setVerticalSeparatorVisible(true);
	}

	public void hideVerticalSeparator() {
		setVerticalSeparatorVisible(false);
	}

	public void setVerticalSeparatorVisible(boolean flag) {
		if(flag != vsep) {
			vsep = flag;
			if(update)
				listarea.repaint();
		}
	}

	public boolean verticalSeparatorShown() {
		return isVerticalSeparatorVisible();
	}

	public boolean isVerticalSeparatorVisible() {
		return vsep;
	}

	public ListboxColumn addColumn(String s) {
		Caption c = new ListboxCaption();
		c.setLabel(s);
		bar.addCaption(c);
		ListboxColumn listboxcolumn = new ListboxColumn(this, bar, c);
		synchronized(columns) {
			columns.addElement(listboxcolumn);
			if(columns.size() > 1) {
				// A column added after the first is padded with empty strings so every column has
				// one cell per existing row.
				ListboxColumn added = (ListboxColumn)columns.lastElement();
				int i = ((ListboxColumn)columns.firstElement()).size();
				for(int j = 0; j < i; j++)
					added.addElement("");
				listarea.repaint();
			}
		}
		resetHorizontalScrollbar();
		return listboxcolumn;
	}

/**
Adds columns to the distribution.
@param headings A string array specifying the column headings.
*/
	public void addColumns(String[] headings) {
		// Repainting is suspended during the batch and restored to its previous state afterwards,
		// which repaints once if it was on.
		boolean flag = getUpdate();
		setUpdate(false);
		for(int i = 0; i < headings.length; i++)
			addColumn(headings[i]);
		setUpdate(flag);
	}

	public void deleteColumn(int i) {
		removeColumn(i);
	}

	public void removeColumn(int i) {
		if(i < 0 || i > columns.size()-1)
			return;
		synchronized(columns) {
			bar.removeCaption(i);
			columns.removeElementAt(i);
			// When the last column goes, the row count is 0, so the keys and selection are reset
			// to match.
			if(columns.size() == 0) {
				keys.removeAllElements();
				selected = new BitSet();
			}
		}
		listarea.repaint();
		resetHorizontalScrollbar();
	}

	public void removeAllColumns() {
		for(int i = bar.getCaptionCount()-1; i >= 0; i--)
			bar.removeCaption(i);
		columns = new Vector();
		keys = new Vector();
		selected = new BitSet();
		repaint();
		resetHorizontalScrollbar();
	}

	public ListboxColumn getColumnInfo(int i) {
		if(i < 0 || i > columns.size()-1)
			return null;
		else
			return (ListboxColumn)columns.elementAt(i);
	}

	public void addRow(Object[] o) {
		addRow(o, null);
	}

	public void addRow(Object[] o, Object obj) {
		int columnsize = columns.size();
		int rowsize = o == null ? 0 : o.length;
		if(columnsize == 0)
			return;
		int rowcount;
		synchronized(columns) {
			for(int i = 0; i < columnsize; i++) {
				ListboxColumn col = (ListboxColumn)columns.elementAt(i);
				if(i < rowsize)
					col.addElement(o[i]);
				else
					col.addElement("");
			}
			keys.addElement(obj);
			// Row count always comes from the first column. Every column holds the same number of
			// cells, one per key.
			rowcount = ((ListboxColumn)columns.firstElement()).size();
			// The new row's bit must start clear. In the first branch it lies beyond the copied
			// bits. In the second branch it is cleared explicitly, so a bit left over from an
			// earlier row at that index cannot mark it selected.
			if(rowcount>selected.size()) {
				BitSet newSelections = new BitSet(selected.size());
				newSelections.or(selected);
				selected = newSelections;
			} else
				selected.clear(rowcount-1);
		}
		int count = rowcount-1;
		int place = listarea.getPlace();
		int showing = listarea.getShowing();
		resetVerticalScrollbar();
		// Repaints only when the new row falls within the visible window, or when it is the first
		// row.
		if(count == 0 || (count >= place && count <= place+showing)) {
			if(update)
				listarea.repaint();
		}
	}

	public void addRows(Object[][] o) {
		boolean flag = getUpdate();
		setUpdate(false);
		for(int i = 0; i < o.length; i++)
			addRow(o[i], null);
		setUpdate(flag);
	}

	public void addRows(Object[][] o, Object[] obj) {
		if(o == null)
			return;
		boolean flag = getUpdate();
		setUpdate(false);
		for(int i = 0; i < o.length; i++) {
			Object key = obj != null && i < obj.length ? obj[i] : null;
			addRow(o[i], key);
		}
		setUpdate(flag);
	}

	public void insertRow(Object[] o, int i) {
		insertRow(o, null, i);
	}

	public void insertRow(Object[] o, Object obj, int i) {
		synchronized(columns) {
			int j = o == null ? 0 : o.length;
			int k = columns.size();
			if(k == 0)
				return;
			// Any index past the last row appends instead of inserting, and a negative index is
			// clamped to 0.
			int lastRow = ((ListboxColumn)columns.firstElement()).size()-1;
			if(i < 0)
				i = 0;
			else if(i > lastRow) {
				addRow(o, obj);
				return;
			}
			for(int l = 0; l < k; l++) {
				ListboxColumn col = (ListboxColumn)columns.elementAt(l);
				if(l < j)
					col.insertElementAt(o[l], i);
				else
					col.insertElementAt("", i);
			}
			keys.insertElementAt(obj, i);
			// shift the selection of the rows at and after the insertion point down by one
			BitSet newSelections = new BitSet(lastRow+2);
			for(int k1 = lastRow; k1 >= i; k1--) {
				if(selected.get(k1))
					newSelections.set(k1+1);
				else
					newSelections.clear(k1+1);
				// The shifted bits are cleared from the old set, so the OR below brings back only
				// the rows before the insertion point.
				selected.clear(k1);
			}
			newSelections.clear(i);
			newSelections.or(selected);
			selected = newSelections;
			// The anchor and the scroll position move down with the rows they point at. The
			// selection and the view then stay on the same data.
			if(lastselected>=i)
				lastselected++;
			int place = listarea.getPlace();
			if(place>=i)
				listarea.setPlace(place+1);
			resetVerticalScrollbar();
			if(update)
				listarea.repaint();
		}
	}

	public void insertRows(Object[][] o, int i) {
		if(o == null)
			return;
		boolean flag = getUpdate();
		setUpdate(false);
		// back to front, as in the keyed form, so the rows keep their array order
		for(int j = o.length-1; j >= 0; j--)
			insertRow(o[j], null, i);
		setUpdate(flag);
	}

/**
Inserts rows with their keys at the given index. Rows without a
matching key get a null key.
@param o The rows.
@param obj The keys.
@param i The index to insert at.
*/
	public void insertRows(Object[][] o, Object[] obj, int i) {
		if(o == null)
			return;
		int j = obj == null ? 0 : obj.length;
		boolean flag = getUpdate();
		setUpdate(false);
		// Inserting back to front at the same index leaves the rows in array order. Rows without a
		// matching key get a null key.
		for(int k = o.length-1; k >= 0; k--)
			if(k < j)
				insertRow(o[k], obj[k], i);
			else
				insertRow(o[k], null, i);
		setUpdate(flag);
	}

	/**
	 * Replaces the cells in place. Missing trailing cells become empty strings, and an index out
	 * of range does nothing.
	 */
	public void replaceRow(Object[] o, int i) {
		int j = columns.size();
		int k = o == null ? 0 : o.length;
		if(j == 0)
			return;
		synchronized(columns) {
			ListboxColumn first = (ListboxColumn)columns.firstElement();
			int l = first.size()-1;
			if(i < 0 || i > l)
				return;
			for(int i1 = 0; i1 < j; i1++) {
				ListboxColumn column = (ListboxColumn)columns.elementAt(i1);
				if(i1 < k)
					column.setElementAt(o[i1], i);
				else
					column.setElementAt("", i);
			}
		}
		int j1 = listarea.getPlace();
		int k1 = listarea.getShowing();
		if(i >= j1 && i <= j1+k1)
			if(update)
				listarea.repaint();
	}

	/**
	 * Cells past the end of the given array are set to empty strings. The column's row count never
	 * changes.
	 */
	public void replaceColumn(Object[] o, int i) {
		if(i < 0 || i > columns.size()-1)
			return;
		synchronized(columns) {
			ListboxColumn column = (ListboxColumn)columns.elementAt(i);
			int j = column.size();
			int k = o == null ? 0 : o.length;
			for(int l = 0; l < j; l++)
				if(l < k)
					column.setElementAt(o[l], l);
				else
					column.setElementAt("", l);
		}
		if(update)
			listarea.repaint();
	}

	public void deleteRow(int i) {
		removeRow(i);
	}

/**
Deletes a row of the listbox.
@param i The index of the row.
*/
	public void removeRow(int i) {
		int j;
		synchronized(columns) {
			if(columns.size() < 1)
				return;
			j = ((ListboxColumn)columns.firstElement()).size();
			if(i < 0 || i > j-1)
				return;
			for(int k = 0; k < columns.size(); k++)
				((ListboxColumn)columns.elementAt(k)).removeElementAt(i);
			keys.removeElementAt(i);
			// Worked case: removing row 2 of 5 with rows 1 and 3 selected leaves rows 1 and 2
			// selected, because everything after the removed row moves up by one index.
			BitSet newSelections = new BitSet(j-1);
			for(int index=0; index<i; index++ ) {
				if(selected.get(index))
					newSelections.set(index);
			} // rows before the deleted one keep their index
			for(int index=i+1; index<j; index++ ) {
				if(selected.get(index))
					newSelections.set(index-1);
			} // rows after it move up by one
			selected = newSelections;
			// An anchor that pointed at the removed row is reset. An anchor below it moves up with
			// its row.
			if(lastselected == i)
				lastselected = -1;
			else if(lastselected > i)
				lastselected--;
			resetVerticalScrollbar();
			if(update)
				listarea.repaint();
		}
	}

	public void removeRows(int i, int j) {
		if(columns.size() < 1)
			return;
		int k = ((ListboxColumn)columns.firstElement()).size();
		if(j <= 0 || i < 0 || i >= k)
			return;
		boolean flag = getUpdate();
		setUpdate(false);
		// Removes the same index repeatedly, because the rows below move up each time. With i=2
		// and j=3, rows 2, 3 and 4 go. Removals past the end are ignored by removeRow.
		for(int l = 0; l < j; l++)
			removeRow(i);
		setUpdate(flag);
	}

	public int getSelectedIndex() {
		if(columns.size() != 0) {
			int i = ((ListboxColumn)columns.firstElement()).size();
			for(int j = 0; j < i; j++)
				if(selected.get(j))
					return j;
		}
		return -1;
	}

	public int[] getSelectedIndexes() {
		if(columns.size() == 0)
			return new int[0];
		int i = ((ListboxColumn)columns.firstElement()).size();
		if(i == 0)
			return new int[0];
		Vector vector = new Vector();
		int[] indexes = null;
		synchronized(selected) {
			for(int j = 0; j < i; j++)
				if(selected.get(j))
					vector.addElement(new Integer(j));
			indexes = new int[vector.size()];
			for(int k = 0; k < indexes.length; k++)
				indexes[k] = ((Integer)vector.elementAt(k)).intValue();
		}
		return indexes;
	}

/**
Gets the data for the row of the first selected index.
*/
	public Object[] getSelectedRow() {
		if(columns.size() != 0) {
			int i = ((ListboxColumn)columns.firstElement()).size();
			synchronized(selected) {
				for(int j = 0; j < i; j++)
					if(selected.get(j))
						return getRow(j);
			}
		}
		// Returns an empty array when nothing is selected.
		return new Object[0];
	}

/**
Gets selected rows of data.
@return An array of selected rows.
*/
	public Object[][] getSelectedRows() {
		int i = columns.size();
		int[] indexes = getSelectedIndexes();
		Object[][] rows = new Object[indexes.length][i];
		for(int j = 0; j < rows.length; j++)
			rows[j] = getRow(indexes[j]);
		return rows;
	}

/**
Gets data from the specified column.
@param i The index of the column.
@return An array of data from the specified column.
*/
	public Object[] getColumn(int i) {
		if(i < 0 || i > columns.size()-1)
			return null;
		ListboxColumn col = (ListboxColumn)columns.elementAt(i);
		Object[] result = null;
		synchronized(col) {
			result = new Object[col.size()];
			for(int j = 0; j < col.size(); j++)
				result[j] = col.elementAt(j);
			return result;
		}
	}

/**
Gets a row of data.
@param i The index of the row.
@return An array of data from the specified row.
*/
	public Object[] getRow(int i) {
		// Returns null for an index outside the rows, or when there are no columns.
		if(columns.size() == 0 || i < 0 || i > ((ListboxColumn)columns.firstElement()).size()-1)
			return null;
		Object[] result = null;
		synchronized(columns) {
			result = new Object[columns.size()];
			for(int j = 0; j < columns.size(); j++)
				result[j] = ((ListboxColumn)columns.elementAt(j)).elementAt(i);
			return result;
		}
	}

/**
Gets the keys for rows in the distribution.
@return An array of keys (arbitrary Java objects).
*/
	public Object[] getKeys() {
		// Returns null, not an empty array, when there are no rows.
		if(columns.size() == 0 || ((ListboxColumn)columns.firstElement()).size() == 0)
			return null;
		Object[] result = null;
		synchronized(keys) {
			result = new Object[keys.size()];
			keys.copyInto(result);
		}
		return result;
	}

	public Object[] getRowByKey(Object obj) {
		synchronized(keys) {
			int j = keys.size();
			for(int k = 0; k < j; k++)
				if(obj.equals(keys.elementAt(k)))
					return getRow(k);
		}
		return null;
	}

	public int getIndexByKey(Object obj) {
		synchronized(keys) {
			int j = keys.size();
			for(int k = 0; k < j; k++)
				if(obj.equals(keys.elementAt(k)))
					return k;
		}
		return -1;
	}

	public void setRowKey(Object obj, int i) {
		// Ignored when there are no columns or the index is outside the rows.
		if(columns.size() == 0 || i < 0 || i > keys.size()-1)
			return;
		keys.setElementAt(obj, i);
	}

	public Object getRowKey(int i) {
		if(columns.size() == 0 || (i < 0 || i > keys.size()-1))
			return null;
		else
			return keys.elementAt(i);
	}

	public void clear() {
		removeAllRows();
	}

	public void removeAllRows() {
		synchronized(columns) {
			int i = columns.size();
			for(int j = 0; j < i; j++)
				((ListboxColumn)columns.elementAt(j)).removeAllElements();
			keys.removeAllElements();
			selected = new BitSet();
		}
		resetVerticalScrollbar();
		// The list area also drops any child components, which may be cells shown as AWT
		// components.
		listarea.removeAll();
		listarea.setPlace(0);
		listarea.repaint();
	}

	public void setVerticalScrollbarVisible(boolean flag) {
		if(flag != showvbar) {
			showvbar = flag;
			vbar.setVisible(flag);
			Rectangle rectangle = getBounds();
			setBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		}
	}

	public boolean isVerticalScrollbarVisible() {
		return showvbar;
	}

	public void setHorizontalScrollbarVisible(boolean flag) {
		if(flag != showhbar) {
			showhbar = flag;
			hbar.setVisible(flag);
			Rectangle rectangle = getBounds();
			setBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		}
	}

	public boolean isHorizontalScrollbarVisible() {
		return showhbar;
	}

	public void setBounds(int x, int y, int width, int height) {
		int vbarWidth = vbar.getPreferredSize().width;
		int hbarHeight = hbar.getPreferredSize().height;
		int placeValue = 0;
		int hbarValue = hbar.getValue();
		// Same column-based offset as in horizontalScrollAdjustment. The two must agree, or the
		// captions and the cells drift apart after a resize.
		for(int n = 0; n < hbarValue; n++)
			placeValue += bar.getCaption(n).getLength();
		int captionbarheight = capbarheight;
		if(showcapbar) {
			bar.setBounds(-placeValue, 0, width+placeValue, capbarheight);
		} else
			captionbarheight = 0;
		int vbarSpace = showvbar?vbarWidth:0;
		listarea.setBounds(-placeValue, captionbarheight,
				   width+placeValue-vbarSpace, height-captionbarheight-(showhbar?hbarHeight:0));
		if(showvbar) {
			int bottomSpace = showhbar?hbarHeight:0;
			// leave room for the logo below the vertical scrollbar
			if(!REGISTERED)
				bottomSpace = hbarHeight;
			vbar.setBounds(width-vbarWidth, captionbarheight, vbarWidth, height-captionbarheight-bottomSpace);
			vbar.repaint();
		}
		if(showhbar) {
			hbar.setBounds(0, height-hbarHeight, width-vbarSpace, hbarHeight);
			hbar.repaint();
		}
		// The children are placed first and the panel is resized last, and no layout manager runs.
		// This method is therefore the only place where the children get their positions.
		super.setBounds(x, y, width, height);
	}

	/**
	 * The preferred size is always the fixed minimum of 200 by 100.
	 */
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	public Dimension getMinimumSize() {
		return new Dimension(200, 100);
	}

/**
Sets default selection background color of the distribution.
This is used as the background color when the table entry is
selected.
@param color The color to use for selection background.
@see #DEFAULT_SELECTION_BACKGROUND
@see #getSelectionBackground
@see #setSelectionForeground
*/
	public void setSelectionBackground(Color color) {
		if(!selectedbackground.equals(color)) {
			selectedbackground = color;
			repaint();
		}
	}

/**
Retrieves the selection background color of the distribution.
@return The selection background color.
@see #DEFAULT_SELECTION_BACKGROUND
@see #getSelectionForeground
@see #setSelectionBackground
*/
	public Color getSelectionBackground() {
		return selectedbackground;
	}

/**
Sets default selection foreground color of the distribution.
This is used as the foreground color when the table entry is
selected.
@param color The color to use for selection foreground.
@see #DEFAULT_SELECTION_FOREGROUND
@see #getSelectionForeground
@see #setSelectionBackground
*/
	public void setSelectionForeground(Color color) {
		if(!selectedforeground.equals(color)) {
			selectedforeground = color;
			repaint();
		}
	}

/**
Retrieves the selection foreground color of the distribution.
@return The selection foreground color.
@see #DEFAULT_SELECTION_FOREGROUND
@see #getSelectionBackground
@see #setSelectionForeground
*/
	public Color getSelectionForeground() {
		return selectedforeground;
	}

	public void showBorder() {
	}

	public void hideBorder() {
	}

/**
Sets the background image of the MultiColumnListbox.
@param image The background image.
@see #getBackgroundImage
*/
	public void setBackgroundImage(Image image) {
		background = image;
		repaint();
	}

/**
Retrieves the background image for the MultiColumnListbox.
@return background image.
@see #setBackgroundImage
*/
	public Image getBackgroundImage() {
		return background;
	}

/**
Sets the background image of the caption bar of the MultiColumnListbox.
@param image Background image of captionBar.
@see #getCaptionBarBackgroundImage
*/
	public void setCaptionBarBackgroundImage(Image image) {
		bar.setBackgroundImage(image);
	}

/**
Retrieves the background image of the caption bar of MultiColumnListbox.
@return Background image of the captionBar.
@see #setCaptionBarBackgroundImage
*/
	public Image getCaptionBarBackgroundImage() {
		return bar.getBackgroundImage();
	}

	/**
	 * Paints without clearing the background first.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		// Drawn only when the vertical scrollbar is visible, because setBounds reserves the corner
		// square below it.
		if(!REGISTERED && vbar.isVisible()) {
			Dimension dim = getSize();
			int width = vbar.getPreferredSize().width;
			// The image is created on first paint and then cached.
			if(logo == null)
				logo = createDalvovexLogo();
			if(logo != null)
				g.drawImage(logo, dim.width-width, dim.height-width, width, width, this);
		}
	}

	public void repaint() {
		super.repaint();
		// The children are repainted only while updating is on. The panel itself is always
		// repainted.
		if(update)
		{
			bar.repaint();
			listarea.repaint();
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		if(columns.size() == 0)
			return; // at least one column

		int keyCode = e.getKeyCode();
		int modifiers = e.getModifiers();
		boolean shiftDown = e.isShiftDown();
		boolean controlDown = e.isControlDown();

		switch(keyCode) {
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_RIGHT:
			// Left/right scroll by whole columns and are handled before the row checks, so they
			// work with zero rows. An event is synthesized only when the value actually changed,
			// so pressing at either end sends nothing.
			int placeValue = hbar.getValue();
			int n = 0;
			if(keyCode == KeyEvent.VK_RIGHT) {
				hbar.setValue(hbar.getValue()+1);
				n = AdjustmentEvent.UNIT_INCREMENT;
			} else {
				hbar.setValue(hbar.getValue()-1);
				n = AdjustmentEvent.UNIT_DECREMENT;
			}
			if(placeValue != hbar.getValue()) {
				adjustmentValueChanged(new AdjustmentEvent(hbar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, n, hbar.getValue()));
			}
			return;
		default:
			break;
		}

		// Every key below moves or extends the selection from the anchor, lastselected. After a
		// change, listbox and item listeners are told about the new anchor row.
		synchronized(this) {
			int size = ((ListboxColumn)columns.firstElement()).size();
			if(size == 0)
				return;
			int place = listarea.getPlace();
			int showing = listarea.getShowing();

			switch(keyCode) {
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_PAGE_DOWN: {
				int k = lastselected;
				int target;
				if(keyCode == KeyEvent.VK_PAGE_UP) {
					if(k == 0)
						return;
					if(!shiftDown && !controlDown)
						deselectAllRows();
					// Page up from the top visible row jumps a full page, clamped to 0. From
					// anywhere else it goes to the top visible row first. Page down mirrors this
					// toward the last row.
					if(k == place) {
						target = k-showing;
						if(target < 0)
							target = 0;
					} else
						target = place;
					makeRowVisible(target);
				} else {
					if(k == size-1)
						return;
					if(!shiftDown && !controlDown)
						deselectAllRows();
					if(k == place+showing-1)
						target = k+showing;
					else
						target = place+showing-1;
					if(target > size-1)
						target = size-1;
					// After page down, the view is scrolled so the target row is the last one
					// showing, or to the top when the target lies within the first page.
					if(target-showing < 0)
						makeRowVisible(0);
					else
						listarea.setPlace(target-showing+1);
				}
				selectRow(target);
				break;
			}

			case KeyEvent.VK_END:
			case KeyEvent.VK_HOME:
				if(keyCode == KeyEvent.VK_HOME) {
					if(lastselected != 0) {
						int start = lastselected;
						if(!controlDown)
							deselectAllRows();
						// Shift+Home/End selects every row from the anchor to the first or last
						// row, but only in multiple selection mode. Ctrl keeps the existing
						// selection.
						if(shiftDown && multipleSelectionsOK) {
							for(int k = start; k >= 0; k--)
								selectRow(k);
						} else
							selectRow(0);
						if(place > 0)
							makeRowVisible(0);
					}
					break;
				}
				if(lastselected != size-1) {
					int start = lastselected;
					if(!controlDown)
						deselectAllRows();
					if(shiftDown && multipleSelectionsOK) {
						for(int k = start; k <= size-1; k++)
							selectRow(k);
					} else
						selectRow(size-1);
					if(place+showing < size) {
						int target = size-showing;
						if(target < 0)
							target = 0;
						listarea.setPlace(target);
					}
				}
				break;

			case KeyEvent.VK_UP: {
				int k = lastselected;
				// With no anchor, up and down both start at row 0.
				if(k == -1) {
					k = 0;
					selectRow(k);
					makeRowVisible(k);
					break;
				}
				if(k <= 0)
					return;
				if(!shiftDown && !controlDown)
					deselectAllRows();
				k--;
				selectRow(k);
				makeRowVisible(k);
				break;
			}

			case KeyEvent.VK_DOWN: {
				int k = lastselected;
				if(k == -1) {
					k = 0;
					selectRow(k);
					makeRowVisible(k);
				} else {
					if(k >= size-1)
						return;
					if(!shiftDown && !controlDown)
						deselectAllRows();
					k++;
					selectRow(k);
					// Scrolls one row down when the new row passes the visible window, so the
					// selection stays on screen.
					if(k > place+showing) {
						place++;
						if(update)
							listarea.repaint();
					}
				}
				// A row above the view, as row 0 is when there was no anchor, goes to the top.
				if(k < place)
					listarea.setPlace(k);
				else if(k > place+showing-1)
					listarea.setPlace(place+1);
				break;
			}

			default:
				return;
			}
		}

		Vector ear;
		synchronized(listeners) {
			ear = (Vector)listeners.clone();
		}
		// row selected by a single click
		ListboxEvent listboxEvent = new ListboxEvent(this, ListboxEvent.ROW_SELECTED, lastselected, -1, 1, modifiers);
		int l = ear.size();
		for(int l1 = 0; l1 < l; l1++)
			((ListboxListener)ear.elementAt(l1)).rowSelected(listboxEvent);

		if(itemlisteners != null) {
			Vector ear1;
			synchronized(itemlisteners) {
				ear1 = (Vector)itemlisteners.clone();
			}
			Integer integer = new Integer(lastselected);
			ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, integer, ItemEvent.SELECTED);
			int i1 = ear1.size();
			for(int i2 = 0; i2 < i1; i2++)
				((ItemListener)ear1.elementAt(i2)).itemStateChanged(event);
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		requestFocus();
		// Any scrolling takes the focus. The vertical scrollbar moves the first visible row, and
		// the horizontal one shifts the columns.
		if(columns.size() == 0)
			return;
		Object obj = e.getSource();
		if(obj == vbar) {
			int place = listarea.getPlace();
			int l = e.getValue();
			if(place != l)
				listarea.setPlace(l);
		} else if(obj == hbar) {
			horizontalScrollAdjustment();
		}
	}

/**
Requests the keyboard focus when the mouse is clicked.
@param e A mouse event.
@see java.awt.event.MouseListener#mouseClicked
*/
	public void mouseClicked(MouseEvent e) {
		requestFocus();
	}

/**
Handles a mouse button press in the MultiColumnListbox. It shows the about box
when the logo corner is pressed and tracks presses for multiple clicks.
@param e A mouse button press.
@see java.awt.event.MouseListener#mousePressed
*/
	public void mousePressed(MouseEvent e) {
		Dimension dim = getSize();
		int locX = e.getX();
		int locY = e.getY();
		if(!REGISTERED) {
			int width = vbar.getPreferredSize().width;
			// The logo corner is a square as wide as the vertical scrollbar, at the bottom right.
			if(locX>dim.width-width && locY>dim.height-width) {
				// The about frame is built once, on the first press, and is reused after that.
				if(about == null)
				{
					about = new Frame("About the MultiColumnListbox");
					if(about == null)
						return;
					about.setBackground(Color.lightGray);
					about.setLayout(new BorderLayout());
					String text = "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00d4\u00e1\u00ec\u00e9\u00e7\u00e5\u00ee\u00f4\u00a0\u00cd\u00f5\u00ec\u00f4\u00e9\u00c3\u00ef\u00ec\u00f5\u00ed\u00ee\u00cc\u00e9\u00f3\u00f4\u00e2\u00ef\u00f8\u00a0\u00c2\u00e5\u00e1\u00ee\n\n\u00c3\u00ef\u00f0\u00f9\u00f2\u00e9\u00e7\u00e8\u00f4\u00a0\u00e1\u00ee\u00e4\u00a0\u00d0\u00e5\u00f2\u00ed\u00e9\u00f3\u00f3\u00e9\u00ef\u00ee\u00a0\u00ce\u00ef\u00f4\u00e9\u00e3\u00e5\n\n\u00d0\u00e5\u00f2\u00ed\u00e9\u00f3\u00f3\u00e9\u00ef\u00ee\u00a0\u00e9\u00f3\u00a0\u00e7\u00f2\u00e1\u00ee\u00f4\u00e5\u00e4\u00a0\u00f4\u00ef\u00a0\u00e3\u00ef\u00f0\u00f9\u00ac\u00a0\u00f5\u00f3\u00e5\u00ac\u00a0\u00ed\u00ef\u00e4\u00e9\u00e6\u00f9\u00ac\u00a0\u00e1\u00ee\u00e4\u00a0\u00ed\u00e5\u00f2\u00e7\u00e5\u00a0\u00f4\u00e8\u00e9\u00f3\n\u00f3\u00ef\u00e6\u00f4\u00f7\u00e1\u00f2\u00e5\u00a0\u00e9\u00ee\u00f4\u00ef\u00a0\u00f9\u00ef\u00f5\u00f2\u00a0\u00e1\u00f0\u00f0\u00ec\u00e9\u00e3\u00e1\u00f4\u00e9\u00ef\u00ee\u00f3\u00a0\u00e1\u00ee\u00e4\u00a0\u00f4\u00ef\u00a0\u00f0\u00e5\u00f2\u00ed\u00e9\u00f4\u00a0\u00ef\u00f4\u00e8\u00e5\u00f2\u00f3\u00a0\u00f4\u00ef\u00a0\u00e4\u00ef\u00a0\u00e1\u00ee\u00f9\n\u00ef\u00e6\u00a0\u00f4\u00e8\u00e5\u00a0\u00e6\u00ef\u00f2\u00e5\u00e7\u00ef\u00e9\u00ee\u00e7\u00a0\u00e6\u00ef\u00f2\u00a0\u00ee\u00ef\u00ee\u00ad\u00e3\u00ef\u00ed\u00ed\u00e5\u00f2\u00e3\u00e9\u00e1\u00ec\u00a0\u00f5\u00f3\u00e5\u00a0\u00ef\u00ee\u00ec\u00f9\u00ae\u00a0\u00d9\u00ef\u00f5\u00a0\u00ed\u00f5\u00f3\u00f4\u00a0\u00e9\u00ee\u00e3\u00ec\u00f5\u00e4\u00e5\n\u00f4\u00e8\u00e9\u00f3\u00a0\u00f0\u00e5\u00f2\u00ed\u00e9\u00f3\u00f3\u00e9\u00ef\u00ee\u00a0\u00e1\u00ee\u00e4\u00a0\u00e3\u00ef\u00f0\u00f9\u00f2\u00e9\u00e7\u00e8\u00f4\u00a0\u00ee\u00ef\u00f4\u00e9\u00e3\u00e5\u00a0\u00e9\u00ee\u00a0\u00e1\u00ec\u00ec\u00a0\u00e3\u00ef\u00f0\u00e9\u00e5\u00f3\u00a0\u00e1\u00ee\u00e4\n\u00ed\u00ef\u00e4\u00e9\u00e6\u00e9\u00e5\u00e4\u00a0\u00f6\u00e5\u00f2\u00f3\u00e9\u00ef\u00ee\u00f3\u00a0\u00ef\u00e6\u00a0\u00f4\u00e8\u00e9\u00f3\u00a0\u00f3\u00ef\u00e6\u00f4\u00f7\u00e1\u00f2\u00e5\u00ac\u00a0\u00e1\u00ee\u00e4\u00a0\u00e9\u00ee\u00e3\u00ec\u00f5\u00e4\u00e5\u00a0\u00e1\u00f4\u00f4\u00f2\u00e9\u00e2\u00f5\u00f4\u00e9\u00ef\u00ee\n\u00f4\u00ef\u00a0\u00d4\u00e1\u00ec\u00e9\u00e7\u00e5\u00ee\u00f4\u00a0\u00e9\u00ee\u00a0\u00e1\u00ec\u00ec\u00a0\u00f3\u00f0\u00ec\u00e1\u00f3\u00e8\u00a0\u00f3\u00e3\u00f2\u00e5\u00e5\u00ee\u00f3\u00a0\u00e9\u00ee\u00e3\u00ec\u00f5\u00e4\u00e5\u00e4\u00a0\u00e9\u00ee\u00a0\u00e1\u00ee\u00f9\u00a0\u00e1\u00f0\u00f0\u00ec\u00e9\u00e3\u00e1\u00f4\u00e9\u00ef\u00ee\n\u00f5\u00f3\u00e9\u00ee\u00e7\u00a0\u00f4\u00e8\u00e9\u00f3\u00a0\u00f3\u00ef\u00e6\u00f4\u00f7\u00e1\u00f2\u00e5\u00ae\u00a0\u00d9\u00ef\u00f5\u00a0\u00ed\u00f5\u00f3\u00f4\u00a0\u00f2\u00e5\u00f1\u00f5\u00e9\u00f2\u00e5\u00a0\u00ef\u00f4\u00e8\u00e5\u00f2\u00f3\u00a0\u00f4\u00ef\u00a0\u00f7\u00e8\u00ef\u00ed\u00a0\u00f9\u00ef\u00f5\n\u00e4\u00e9\u00f3\u00f4\u00f2\u00e9\u00e2\u00f5\u00f4\u00e5\u00a0\u00f4\u00e8\u00e9\u00f3\u00a0\u00f3\u00ef\u00e6\u00f4\u00f7\u00e1\u00f2\u00e5\u00a0\u00f4\u00ef\u00a0\u00e4\u00ef\u00a0\u00ec\u00e9\u00eb\u00e5\u00f7\u00e9\u00f3\u00e5\u00ae\n\n\u00d4\u00ef\u00a0\u00ef\u00e2\u00f4\u00e1\u00e9\u00ee\u00a0\u00e1\u00ee\u00a0\u00f5\u00ee\u00f2\u00e5\u00f3\u00f4\u00f2\u00e9\u00e3\u00f4\u00e5\u00e4\u00a0\u00e3\u00ef\u00ed\u00ed\u00e5\u00f2\u00e3\u00e9\u00e1\u00ec\u00a0\u00ec\u00e9\u00e3\u00e5\u00ee\u00f3\u00e5\u00a0\u00f4\u00ef\u00a0\u00f4\u00e8\u00e5\u00a0\u00f3\u00ef\u00e6\u00f4\u00f7\u00e1\u00f2\u00e5\n\u00f3\u00ef\u00f5\u00f2\u00e3\u00e5\u00a0\u00e1\u00ee\u00e4\u00af\u00ef\u00f2\u00a0\u00e2\u00e9\u00ee\u00e1\u00f2\u00e9\u00e5\u00f3\u00ac\u00a0\u00f0\u00ec\u00e5\u00e1\u00f3\u00e5\u00a0\u00e3\u00ef\u00ee\u00f4\u00e1\u00e3\u00f4\u00a0\u00d4\u00e1\u00ec\u00e9\u00e7\u00e5\u00ee\u00f4\u00a0\u00e1\u00f4\n\u00f7\u00e9\u00e4\u00e7\u00e5\u00f4\u00f3\u00c0\u00f4\u00e1\u00ec\u00e9\u00e7\u00e5\u00ee\u00f4\u00ae\u00e3\u00ef\u00ed\n\n\u00d4\u00c8\u00c5\u00a0\u00d3\u00cf\u00c6\u00d4\u00d7\u00c1\u00d2\u00c5\u00a0\u00c9\u00d3\u00a0\u00d0\u00d2\u00cf\u00d6\u00c9\u00c4\u00c5\u00c4\u00a0\u00c9\u00ce\u00a0\u00c9\u00d4\u00d3\u00a0\u00a7\u00c1\u00d3\u00a0\u00c9\u00d3\u00a7\u00a0\u00c3\u00cf\u00ce\u00c4\u00c9\u00d4\u00c9\u00cf\u00ce\u00a0\u00c6\u00cf\u00d2\n\u00ce\u00cf\u00ce\u00ad\u00c3\u00cf\u00cd\u00cd\u00c5\u00d2\u00c3\u00c9\u00c1\u00cc\u00a0\u00d5\u00d3\u00c5\u00a0\u00cf\u00ce\u00cc\u00d9\u00ae\u00a0\u00d4\u00c1\u00cc\u00c9\u00c7\u00c5\u00ce\u00d4\u00a0\u00c4\u00c9\u00d3\u00c3\u00cc\u00c1\u00c9\u00cd\u00d3\u00a0\u00c1\u00ce\u00d9\u00a0\u00cc\u00c9\u00c1\u00c2\u00c9\u00cc\u00c9\u00d4\u00d9\u00a0\u00cf\u00c6\n\u00c1\u00ce\u00d9\u00a0\u00cb\u00c9\u00ce\u00c4\u00a0\u00c6\u00cf\u00d2\u00a0\u00c4\u00c1\u00cd\u00c1\u00c7\u00c5\u00d3\u00a0\u00d7\u00c8\u00c1\u00d4\u00d3\u00cf\u00c5\u00d6\u00c5\u00d2\u00a0\u00d2\u00c5\u00d3\u00d5\u00cc\u00d4\u00c9\u00ce\u00c7\u00a0\u00c6\u00d2\u00cf\u00cd\u00a0\u00d4\u00c8\u00c5\u00a0\u00d5\u00d3\u00c5\u00a0\u00cf\u00c6\n\u00d4\u00c8\u00c9\u00d3\u00a0\u00d3\u00cf\u00c6\u00d4\u00d7\u00c1\u00d2\u00c5\u00ae\n\n\u00a8\u00c3\u00a9\u00a0\u00c3\u00ef\u00f0\u00f9\u00f2\u00e9\u00e7\u00e8\u00f4\u00a0\u00d4\u00e1\u00ec\u00e9\u00e7\u00e5\u00ee\u00f4\u00ac\u00a0\u00c9\u00ee\u00e3\u00ae\u00a0\u00b1\u00b9\u00b9\u00b6\u00ac\u00b1\u00b9\u00b9\u00b7\u00ad\u00c1\u00ec\u00ec\u00a0\u00d2\u00e9\u00e7\u00e8\u00f4\u00f3\u00a0\u00d2\u00e5\u00f3\u00e5\u00f2\u00f6\u00e5\u00e4\u00ae\n\u00a8\u00c3\u00a9\u00a0\u00c3\u00ef\u00f0\u00f9\u00f2\u00e9\u00e7\u00e8\u00f4\u00a0\u00c9\u00c2\u00cd\u00a0\u00c3\u00ef\u00f2\u00f0\u00ef\u00f2\u00e1\u00f4\u00e9\u00ef\u00ee\u00a0\u00b1\u00b9\u00b9\u00b6\u00ac\u00b1\u00b9\u00b9\u00b7\n";
					long expected = 206944L;
					String altText = "\u00d4\u00e8\u00e9\u00f3\u00a0\u00ec\u00e9\u00f3\u00f4\u00e2\u00ef\u00f8\u00a0\u00e8\u00e1\u00f3\u00a0\u00e2\u00e5\u00e5\u00ee\u00a0\u00f4\u00e1\u00ed\u00f0\u00e5\u00f2\u00e5\u00e4\u00a0\u00f7\u00e9\u00f4\u00e8\u00a0\u00e9\u00ee\u00a0\u00f6\u00e9\u00ef\u00ec\u00e1\u00f4\u00e9\u00ef\u00ee\u00a0\u00ef\u00e6\u00a0\u00f4\u00e8\u00e5\n\u00ec\u00e9\u00e3\u00e5\u00ee\u00f3\u00e5\u00a0\u00e1\u00e7\u00f2\u00e5\u00e5\u00ed\u00e5\u00ee\u00f4\u00ae\u00a0\u00d0\u00ec\u00e5\u00e1\u00f3\u00e5\u00a0\u00f2\u00e5\u00f0\u00ef\u00f2\u00f4\u00a0\u00f4\u00e8\u00e9\u00f3\u00a0\u00e1\u00e3\u00f4\u00e9\u00f6\u00e9\u00f4\u00f9\u00a0\u00f4\u00ef\n\u00d4\u00e1\u00ec\u00e9\u00e7\u00e5\u00ee\u00f4\u00a0\u00e1\u00f4\u00a0\u00f7\u00e9\u00e4\u00e7\u00e5\u00f4\u00f3\u00c0\u00f4\u00e1\u00ec\u00e9\u00e7\u00e5\u00ee\u00f4\u00ae\u00e3\u00ef\u00ed\n\n\u00a8\u00c3\u00a9\u00a0\u00c3\u00ef\u00f0\u00f9\u00f2\u00e9\u00e7\u00e8\u00f4\u00a0\u00d4\u00e1\u00ec\u00e9\u00e7\u00e5\u00ee\u00f4\u00ac\u00a0\u00c9\u00ee\u00e3\u00ae\u00a0\u00b1\u00b9\u00b9\u00b6\u00ac\u00b1\u00b9\u00b9\u00b7\u00ad\u00c1\u00ec\u00ec\u00a0\u00d2\u00e9\u00e7\u00e8\u00f4\u00f3\u00a0\u00d2\u00e5\u00f3\u00e5\u00f2\u00f6\u00e5\u00e4\u00ae\n\u00a8\u00c3\u00a9\u00a0\u00c3\u00ef\u00f0\u00f9\u00f2\u00e9\u00e7\u00e8\u00f4\u00a0\u00c9\u00c2\u00cd\u00a0\u00c3\u00ef\u00f2\u00f0\u00ef\u00f2\u00e1\u00f4\u00e9\u00ef\u00ee\u00a0\u00b1\u00b9\u00b9\u00b6\u00ac\u00b1\u00b9\u00b9\u00b7\n";
					// the characters are stored with the high bit set; masking restores them
					byte data[] = text.getBytes();
					// The check value is the sum over all masked bytes, each offset by 128.
					long check = 0;
					for(int i = 0; i<data.length; i++) {
						data[i] &= 0x7F;
						check += (long)(data[i]+128);
					}
					Font classico = new Font("Courier", Font.PLAIN, 12);
					int maxChars = 64;
					FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(classico);
					int width2 = fm.charWidth(' ');
					TextArea area = new TextArea();
					area.setBackground(Color.lightGray);
					area.setFont(classico);
					area.setEditable(false);
					// the second text is shown when the checksum of the first does not match
					if(check != expected) {
						data = altText.getBytes();
						for(int i = 0; i<data.length; i++)
							data[i] &= 0x7F;
					}
					String hi = new String(data);
					area.setText(hi);
					about.add("Center", area);
					about.add("South", ok = new Button("Ok"));
					about.addWindowListener(this);
					ok.addActionListener(this);
					// Sized to fit 64 characters of the fixed-width font, plus a margin.
					about.setSize(width2*maxChars+20, 250);
				}
				about.setVisible(true);
				return;
			}
		}

		requestFocus();
		if(columns.size() < 1)
			return;
		int place = listarea.getPlace();
		// Maps the y coordinate to a row. With a row height of 20, y=45 and the view scrolled to
		// row 10, this gives row 12. The row may lie past the last row, and mouseReleased checks
		// for that.
		int i = locY/rowheight+place;
		long currentTime = System.currentTimeMillis();
		// A press counts as a repeat click only on the same row within 400 ms of the previous
		// press. Any other press restarts the count at 1.
		if(i != mousedownrow)
			clickCount = 1;
		else if(currentTime-clicktime < 400)
			clickCount = clickCount+1;
		else
			clickCount = 1;
		mousedownrow = i;
		clicktime = currentTime;
	}

	public void mouseReleased(MouseEvent e) {
		if(columns.size() < 1)
			return;
		int place = listarea.getPlace();
		int locX = e.getX();
		int locY = e.getY();
		int modifiers = e.getModifiers();
		boolean shiftkeydown = e.isShiftDown();
		boolean ctrlkeydown = e.isControlDown();
		// ListboxEvent.ROW_SELECTED or ROW_DESELECTED
		int eventType = 0;
		Caption heading = null;
		int column = -1;
		boolean send = false;
		int i;
		synchronized(this) {
			i = locY/rowheight+place;
			// A release below the last row is ignored. So is a release on a row other than the
			// pressed one, which makes dragging between rows select nothing.
			if(i < ((ListboxColumn)columns.firstElement()).size()) {
				if(i != mousedownrow)
					return;
				eventType = ListboxEvent.ROW_SELECTED;
				if(multipleSelectionsOK) {
					// Shift+click selects the range between the anchor and the clicked row.
					// Without Ctrl, any selection outside that range is dropped first.
					if(shiftkeydown) { // range selection
						if(lastselected != -1) {
							if(!ctrlkeydown) {
								int row = 0;
								int[] oldselections = getSelectedIndexes();
								for(int j1 = 0; j1<oldselections.length; j1++) {
									row = oldselections[j1];
									if(lastselected < i) {
										if(row<lastselected || row>i)
											deselectRow(row);
									} else {
										if(row < i || row > lastselected)
											deselectRow(row);
									}
								}
							}
							int start = lastselected;
							if(lastselected < i) {
								for(int k1 = start; k1<=i; k1++)
									selectRow(k1);
							} else {
								for(int k1 = i; k1<=start; k1++)
									selectRow(k1);
								// For an upward range the anchor moves to the clicked row. For a
								// downward range selectRow has already left it on the clicked row.
								lastselected = i;
							}
						} else
							selectRow(i);
					} else if(ctrlkeydown) {
						if(selected.get(i)) {
							deselectRow(i);
							eventType = ListboxEvent.ROW_DESELECTED;
						} else
							selectRow(i);
					} else {
						// A single plain click on the only selected row deselects it. Otherwise it
						// makes the clicked row the sole selection. A double click keeps the
						// existing selection.
						if(clickCount < 2) {
							if(selected.get(i) && getSelectedIndexes().length == 1) {
								deselectRow(i);
								eventType = ListboxEvent.ROW_DESELECTED;
							} else {
								deselectAllRows();
								selectRow(i);
							}
						} else
							selectRow(i);
					}
				} else {
					// In single selection mode a plain single click on the selected row toggles it
					// off. Any modifier keeps the row selected and only moves the anchor. The left
					// button's own mask is not a modifier.
					if(selected.get(i) && (modifiers & ~InputEvent.BUTTON1_MASK) == 0 && clickCount == 1) {
						deselectRow(i);
						eventType = ListboxEvent.ROW_DESELECTED;
					} else if(!selected.get(i)) {
						deselectAllRows();
						selectRow(i);
					}
					if((modifiers & ~InputEvent.BUTTON1_MASK) != 0)
						lastselected = i;
				}
				// The anchor follows every plain selection. For shift selections it was already
				// set above.
				if(eventType == ListboxEvent.ROW_SELECTED && !shiftkeydown)
					lastselected = i;
				int x = 0;
				column = -1;
				int count = bar.getCaptionCount();
				// Finds the column under the pointer by adding up caption lengths from the left.
				// column stays -1 when the pointer lies past the last caption.
				for(int j1 = 0; j1<count; j1++) {
					heading = bar.getCaption(j1);
					if(locX>=x && locX<x+heading.getLength()) {
						column = j1;
						break;
					}
					x += heading.getLength();
				}
				send = true;
			}
		}
		if(send) {
			Vector ear;
			synchronized(listeners) {
				// Listeners are copied under the lock and then called outside it. A listener can
				// therefore add or remove listeners during the callback.
				ear = (Vector)listeners.clone();
			}
			// A deselection is always reported with a click count of 1, whatever count the presses
			// reached.
			if(eventType == ListboxEvent.ROW_DESELECTED)
				clickCount = 1;
			ListboxEvent listboxEvent = new ListboxEvent(this, eventType, i, column, clickCount, modifiers);
			int k = ear.size();
			if(eventType == ListboxEvent.ROW_SELECTED) {
				for(int l = 0; l<k; l++) {
					((ListboxListener)ear.elementAt(l)).rowSelected(listboxEvent);
				}
			} else {
				for(int l = 0; l<k; l++) {
					((ListboxListener)ear.elementAt(l)).rowDeselected(listboxEvent);
				}
			}
			if(itemlisteners != null) {
				Vector ear1;
				synchronized(itemlisteners) {
					ear1 = (Vector)itemlisteners.clone();
				}
				Integer index = new Integer(i);
				int itemStatus = eventType == ListboxEvent.ROW_SELECTED?ItemEvent.SELECTED:ItemEvent.DESELECTED;
				ItemEvent itemEvent = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, index, itemStatus);
				int m = ear1.size();
				for(int l = 0; l<m; l++)
					((ItemListener)ear1.elementAt(l)).itemStateChanged(itemEvent);
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public synchronized void captionSelected(CaptionBarEvent e) {
		requestFocus();
		int index = e.getCaption();
		CaptionBar source = (CaptionBar)e.getSource();
		ListboxCaption caption = (ListboxCaption)source.getCaption(index);
		// Captions and columns share indices, so the caption index selects the column directly.
		ListboxColumn column = (ListboxColumn)columns.elementAt(index);
		if(column.isSortable()) {
			// selecting the same caption again flips the sort order
			if(index == lastcaption) {
				caption.setState(!caption.getState());
				source.repaint();
				if(caption.getState())
					column.getSorter().setSortOrder(0);
				else
					column.getSorter().setSortOrder(1);
			}
			lastcaption = index;
			sort();
			listarea.repaint();
		}
	}

	public void captionResized(CaptionBarEvent e) {
		requestFocus();
		// a double click on the caption edge sizes the column to fit
		if(e.getClickCount() > 1) {
			autoSizeColumn(e.getCaption());
			return;
		}
		if(update)
			listarea.repaint();
	}

/**
Registers an event listener for MultiColumnListbox captionbar events.
@param listener Captionbar event listener.
@see CaptionBarListener
@see #removeCaptionBarListener
*/
	public void addCaptionBarListener(CaptionBarListener listener) {
		bar.addCaptionBarListener(listener);
	}

/**
Removes specified event listener.
@param listener Captionbar event listener.
@see CaptionBarListener
@see #addCaptionBarListener
*/
	public void removeCaptionBarListener(CaptionBarListener listener) {
		bar.removeCaptionBarListener(listener);
	}

/**
Registers a listener for MultiColumnListbox events.
@param listener Listener.
@see #removeListboxListener
*/
	public void addListboxListener(ListboxListener listener) {
		listeners.addElement(listener);
	}

/**
Removes the specified listener.
@param listener Listener.
@see #addListboxListener
*/
	public void removeListboxListener(ListboxListener listener) {
		listeners.removeElement(listener);
	}

	// i == 0 selects the horizontal scrollbar, any other value the vertical one
	public void addAdjustmentListener(AdjustmentListener listener, int i) {
		if(i == 0)
			hbar.addAdjustmentListener(listener);
		else
			vbar.addAdjustmentListener(listener);
	}

	public void removeAdjustmentListener(AdjustmentListener listener, int i) {
		if(i == 0)
			hbar.removeAdjustmentListener(listener);
		else
			vbar.removeAdjustmentListener(listener);
	}

	protected String paintHook(String s, int i, int j) {
		return s;
	}

/**
Gets a string representation of the MultiColumnListbox.
@return A string representation of the MultiColumnListbox.
*/
	public String toString() {
		StringBuffer out = new StringBuffer(getClass().getName());
		out.append("[");
		out.append("multipleSelections=").append(multipleSelectionsOK);
		out.append(",showhbar=").append(showhbar);
		out.append(",vsep=").append(vsep);
		out.append(",hsep=").append(hsep);
		out.append(",selectedbackground=").append(selectedbackground);
		out.append(",selectedforeground=").append(selectedforeground);
		out.append("]");
		return out.toString();
	}

	private static boolean REGISTERED = false;

	// 16x16 GIF shown below the vertical scrollbar
	private Image createDalvovexLogo() {
		if(!REGISTERED) {
			byte[] imgdata = {(byte)0x47, (byte)0x49, (byte)0x46, (byte)0x38, (byte)0x39, (byte)0x61, (byte)0x10, (byte)0x00,
				(byte)0x10, (byte)0x00, (byte)0xB3, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x7B, (byte)0x9C,
				(byte)0x00, (byte)0x7B, (byte)0xAD, (byte)0x00, (byte)0x84, (byte)0x9C, (byte)0x00, (byte)0x84,
				(byte)0xA5, (byte)0x00, (byte)0x84, (byte)0xAD, (byte)0x08, (byte)0x8C, (byte)0xAD, (byte)0x21,
				(byte)0x94, (byte)0xB5, (byte)0x42, (byte)0xA5, (byte)0xBD, (byte)0x4A, (byte)0xA5, (byte)0xC6,
				(byte)0x52, (byte)0xAD, (byte)0xB5, (byte)0x52, (byte)0xB5, (byte)0xC6, (byte)0x6B, (byte)0xB5,
				(byte)0xC6, (byte)0x6B, (byte)0xBD, (byte)0xD6, (byte)0x84, (byte)0xCE, (byte)0xD6, (byte)0xC6,
				(byte)0xE7, (byte)0xEF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0x2C, (byte)0x00, (byte)0x00,
				(byte)0x00, (byte)0x00, (byte)0x10, (byte)0x00, (byte)0x10, (byte)0x00, (byte)0x00, (byte)0x04,
				(byte)0x94, (byte)0x50, (byte)0x48, (byte)0x51, (byte)0xA6, (byte)0x18, (byte)0x05, (byte)0x53,
				(byte)0x41, (byte)0xC2, (byte)0xF0, (byte)0xDF, (byte)0x30, (byte)0x48, (byte)0x81, (byte)0x24,
				(byte)0x8E, (byte)0x67, (byte)0x01, (byte)0x0C, (byte)0x04, (byte)0x7A, (byte)0x75, (byte)0x86,
				(byte)0x51, (byte)0xC8, (byte)0x45, (byte)0x76, (byte)0x8A, (byte)0x04, (byte)0x51, (byte)0x2C,
				(byte)0xCA, (byte)0xC2, (byte)0x2C, (byte)0x89, (byte)0x03, (byte)0xCF, (byte)0xB0, (byte)0xC2,
				(byte)0x01, (byte)0x84, (byte)0x0B, (byte)0xC3, (byte)0xA1, (byte)0x91, (byte)0x4C, (byte)0x38,
				(byte)0x88, (byte)0x83, (byte)0x95, (byte)0x00, (byte)0xC1, (byte)0x54, (byte)0x32, (byte)0x01,
				(byte)0xCE, (byte)0xE4, (byte)0x61, (byte)0x7B, (byte)0x40, (byte)0x6C, (byte)0x13, (byte)0x0B,
				(byte)0xE0, (byte)0xA2, (byte)0xC1, (byte)0x0C, (byte)0x8B, (byte)0x85, (byte)0x0E, (byte)0x26,
				(byte)0x78, (byte)0xE1, (byte)0xE5, (byte)0x75, (byte)0x79, (byte)0xCE, (byte)0x44, (byte)0x21,
				(byte)0x0E, (byte)0x40, (byte)0x38, (byte)0x0E, (byte)0x86, (byte)0x31, (byte)0xD0, (byte)0xE1,
				(byte)0x00, (byte)0x00, (byte)0xF8, (byte)0x7E, (byte)0x0B, (byte)0x0E, (byte)0x09, (byte)0x58,
				(byte)0x0D, (byte)0x0A, (byte)0x07, (byte)0x7C, (byte)0x07, (byte)0x00, (byte)0x06, (byte)0x69,
				(byte)0x09, (byte)0x06, (byte)0x6B, (byte)0x5E, (byte)0x08, (byte)0x0A, (byte)0x02, (byte)0x82,
				(byte)0x0D, (byte)0x44, (byte)0x42, (byte)0x4C, (byte)0x0A, (byte)0x09, (byte)0x5E, (byte)0x5B,
				(byte)0x51, (byte)0x73, (byte)0x64, (byte)0x0D, (byte)0x9B, (byte)0x08, (byte)0x91, (byte)0x5D,
				(byte)0x09, (byte)0x2D, (byte)0x02, (byte)0x7E, (byte)0x33, (byte)0x3D, (byte)0x4C, (byte)0x65,
				(byte)0x61, (byte)0x05, (byte)0x01, (byte)0x05, (byte)0x2D, (byte)0x22, (byte)0x7E, (byte)0x23,
				(byte)0x35, (byte)0x31, (byte)0x06, (byte)0x11, (byte)0x00, (byte)0x00, (byte)0x3B
			};
			return Toolkit.getDefaultToolkit().createImage(imgdata);
		}
		return null;
	}

	public void actionPerformed(ActionEvent e) {
		if(!REGISTERED && e.getSource() == ok&& about != null)
			about.setVisible(false);
	}

	public void windowClosing(WindowEvent e) {
		if(!REGISTERED && e.getSource() == about&& about != null)
			about.setVisible(false);
	}
	public void windowOpened(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
}
