/*
 * Supplies bean metadata for the progress bar. Loading the class registers custom property editors
 * for the style, orientation and direction types, and getIcon returns the icon image for each of
 * the four standard icon kinds.
 */
package COM.dalvovex.widget;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.PropertyEditorManager;
import java.beans.SimpleBeanInfo;

// ProgressBarBeanInfo - bean info for the progress bar
public class ProgressBarBeanInfo extends SimpleBeanInfo {

    // register predefined property editors
    static {
        // Registered in a static block, so the editors exist as soon as a builder tool loads this
        // class.
        PropertyEditorManager.registerEditor(ProgressBarStyle.class, ProgressBarStyleEditor.class);
        PropertyEditorManager.registerEditor(ProgressBarOrientation.class, ProgressBarOrientationEditor.class);
        PropertyEditorManager.registerEditor(ProgressBarDirection.class, ProgressBarDirectionEditor.class);
    }

    // return image for this component
    public Image getIcon(int iconKind) {
        // loadImage looks up the named resource relative to this class; any other icon kind gets
        // null.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                return loadImage("ProgressBarIconColor16.gif");
            case BeanInfo.ICON_COLOR_32x32:
                return loadImage("ProgressBarIconColor32.gif");
            case BeanInfo.ICON_MONO_16x16:
                return loadImage("ProgressBarIconMono16.gif");
            case BeanInfo.ICON_MONO_32x32:
                return loadImage("ProgressBarIconMono32.gif");
            default:
                break;
        }

        return null;
    }
}
