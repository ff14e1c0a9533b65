package COM.dalvovex.widget;

import java.io.Serializable;

/**
A caption of a CaptionBar: a label, drawn as a box its length wide.
A hidden caption is not drawn and takes no room.
@see CaptionBar
*/

public class Caption implements Serializable {
	private String label = "";
	private int length = 100;
	private boolean visible = true;
	private boolean selected = false;
	private boolean resizable = true;
	CaptionBar bar; // set by CaptionBar.addCaption

/**
Sets the label of the caption.
@param s The label; each line, split on newlines, is drawn centred.
*/
	public void setLabel(String s) {
		label = s;
	}

	public String getLabel() {
		return label;
	}

/**
Sets the length of the caption.
@param i The length (in pixels).
*/
	public void setLength(int i) {
		length = i;
	}

/**
@return The length (in pixels), 0 while the caption is hidden.
*/
	public int getLength() {
		return visible ? length : 0;
	}

	public void setVisible(boolean flag) {
		visible = flag;
	}

	public boolean isVisible() {
		return visible;
	}

/**
Selects or deselects the caption. Once the caption is in a bar, selecting it
deselects the bar's other captions.
@param flag true to select.
*/
	public void setSelected(boolean flag) {
		if(flag && bar != null)
			for(int i = 0; i < bar.getCaptionCount(); i++)
				bar.getCaption(i).selected = false;
		selected = flag;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setResizable(boolean flag) {
		resizable = flag;
	}

	public boolean isResizable() {
		return resizable;
	}
}
