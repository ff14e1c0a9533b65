package COM.dalvovex.widget;

/**
A caption of a MultiColumnListbox column. Its state is the direction the
column sorts in: false ascending, true descending. A caption in the true
state is drawn in bold.
*/

public class ListboxCaption extends Caption {
	private boolean state = false;

	public void setState(boolean flag) {
		state = flag;
	}

	public boolean getState() {
		return state;
	}
}
