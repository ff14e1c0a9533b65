package COM.dalvovex.widget;

/**
Marks the build. MultiColumnListbox counts itself registered only when
fgVersion is 1; this build is unregistered, so the listbox shows its logo and
About box.
*/

public class Version {
	public static final int fgVersion = 0;
}
