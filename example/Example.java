/*
 * Builds a demo window. A MultiColumnListbox fills the centre with one row per entry of the folder
 * named by the first argument, or of the current directory, with each row keyed by its entry name.
 * Below it, a ProgressBar listens to a Scrollbar, and a Choice filled from the property editor
 * found for ProgressBarStyle sets the bar's style. Row selection events are printed to standard
 * output, and closing the window exits the process.
 */
import COM.dalvovex.util.Sorter;
import COM.dalvovex.widget.ListboxColumn;
import COM.dalvovex.widget.MultiColumnListbox;
import COM.dalvovex.widget.ProgressBar;
import COM.dalvovex.widget.ProgressBarStyle;
import COM.dalvovex.widget.event.ListboxEvent;
import COM.dalvovex.widget.event.ListboxListener;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Introspector;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.File;

/**
Shows both controls in a window: the files of a folder in a MultiColumnListbox,
and a ProgressBar driven by a Scrollbar, its style chosen from a Choice.
*/
public class Example {
	public static void main(String[] args) throws Exception {
		File folder = new File(args.length > 0 ? args[0] : ".");
		MultiColumnListbox listbox = new MultiColumnListbox();
		listbox.addColumn("Name");
		ListboxColumn size = listbox.addColumn("Size");
		// sizes are sorted as numbers, not as text
		size.setSorter(new Sorter() {
			protected int compare(Object a, Object b) {
				// Every Size cell is a Long built below, so the cast holds; compared as text, 100
				// would sort before 9, while compared by value 9 comes first.
				return ((Long)a).compareTo((Long)b);
			}
		});
		// File.list returns null when the path is not a readable directory, and the loop test then
		// adds no rows.
		String[] names = folder.list();
		for(int i = 0; names != null && i < names.length; i++)
			listbox.addRow(new Object[] {names[i], Long.valueOf(new File(folder, names[i]).length())}, names[i]);
		listbox.addListboxListener(new ListboxListener() {
			public void rowSelected(ListboxEvent e) {
				print("rowSelected", e);
			}

			public void rowDeselected(ListboxEvent e) {
				print("rowDeselected", e);
			}
		});

		final ProgressBar progress = new ProgressBar();
		progress.setPercent(true);
		// AWT caps the value at maximum less visible, so the thumb reaches 110 - 10 = 100.
		Scrollbar scrollbar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 10, 0, 110);
		scrollbar.addAdjustmentListener(progress);

		// as a bean builder would: the BeanInfo registers the editors of the bar's properties
		Introspector.getBeanInfo(ProgressBar.class);
		final PropertyEditor editor = PropertyEditorManager.findEditor(ProgressBarStyle.class);
		// The editor must hold the current style before getAsText is read below, so that the
		// Choice starts on the bar's style.
		editor.setValue(progress.getStyle());
		final Choice styles = new Choice();
		String[] tags = editor.getTags();
		for(int i = 0; i < tags.length; i++)
			styles.add(tags[i]);
		styles.select(editor.getAsText());
		styles.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// The same editor turns the chosen tag back into a style value, so the items and
				// the conversion agree.
				editor.setAsText(styles.getSelectedItem());
				progress.setStyle((ProgressBarStyle)editor.getValue());
			}
		});

		Panel south = new Panel(new GridLayout(3, 1));
		south.add(progress);
		south.add(scrollbar);
		south.add(styles);
		Frame frame = new Frame("Example: " + folder.getAbsolutePath());
		frame.add("Center", listbox);
		frame.add("South", south);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setSize(480, 360);
		frame.setVisible(true);
	}

	static void print(String what, ListboxEvent e) {
		System.out.println(what + " row=" + e.getRow() + " column=" + e.getColumn() + " clickCount=" + e.getClickCount());
	}
}
