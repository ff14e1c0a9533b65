package COM.dalvovex.widget.event;

import java.awt.AWTEvent;

/**
The event a CaptionBar sends its CaptionBarListeners when a caption is
selected or resized.
@see CaptionBarListener
*/

public class CaptionBarEvent extends AWTEvent {

/**
A caption was pressed. The ids follow the ones of ListboxEvent.
*/
	public static final int CAPTION_SELECTED = ListboxEvent.ROW_DESELECTED+1;

/**
A caption's length was changed, or its edge double clicked.
*/
	public static final int CAPTION_RESIZED = CAPTION_SELECTED+1;

	private int caption;
	private int clickCount;

	public CaptionBarEvent(Object source, int id, int caption, int clickCount) {
		super(source, id);
		this.caption = caption;
		this.clickCount = clickCount;
	}

/**
@return The index of the caption in its bar.
*/
	public int getCaption() {
		return caption;
	}

	public int getClickCount() {
		return clickCount;
	}
}
