package COM.dalvovex.widget.event;

import java.util.EventListener;

/**
The listener interface for captions selected and resized in a CaptionBar.
@see CaptionBarEvent
*/

public interface CaptionBarListener extends EventListener {
	public void captionSelected(CaptionBarEvent e);

	public void captionResized(CaptionBarEvent e);
}
