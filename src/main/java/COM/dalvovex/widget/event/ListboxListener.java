package COM.dalvovex.widget.event;

import java.util.EventListener;

/**
The listener interface for rows selected and deselected in a MultiColumnListbox.
@see ListboxEvent
*/

public interface ListboxListener extends EventListener {
	public void rowSelected(ListboxEvent e);

	public void rowDeselected(ListboxEvent e);
}
