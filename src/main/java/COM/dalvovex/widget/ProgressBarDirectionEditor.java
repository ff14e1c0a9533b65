package COM.dalvovex.widget;

import java.beans.PropertyEditorSupport;

// ProgressBarDirectionEditor - progress bar direction property editor
public class ProgressBarDirectionEditor extends PropertyEditorSupport {

    // state
    private ProgressBarDirection direction;

    // set value by object
    public void setValue(Object object) {
        direction = (ProgressBarDirection) object;
        firePropertyChange();
    }

    // get value by object
    public Object getValue() {
        return direction;
    }

    // Java code snippet for object
    public String getJavaInitializationString() {
        return "COM.dalvovex.widget.ProgressBarDirection." + getAsText();
    }

    // display as string
    public String getAsText() {
        // Tags come from the same table as toString, so text round-trips through setAsText.
        return ProgressBarDirection.TAGS[direction.getValue()];
    }

    // convert string to object
    public void setAsText(String asText) throws IllegalArgumentException {
        for (int i = 0; i < ProgressBarDirection.TAGS.length; i++) {
            if (ProgressBarDirection.TAGS[i].equals(asText)) {
                // TAGS and DIRECTIONS share indices, so a matched tag picks its constant.
                direction = ProgressBarDirection.DIRECTIONS[i];
                firePropertyChange();
                return;
            }
        }
        // Matching is exact and case-sensitive; any other text is rejected.
        throw new IllegalArgumentException();
    }

    // get tags names (Strings) for this object
    public String[] getTags() {
        return ProgressBarDirection.TAGS;
    }
}
