package COM.dalvovex.widget;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.PropertyEditorManager;
import java.beans.SimpleBeanInfo;

// ProgressBarBeanInfo - bean info for the progress bar
public class ProgressBarBeanInfo extends SimpleBeanInfo {

    // register predefined property editors
    static Class styleClass;
    static Class styleEditorClass;
    static Class orientationClass;
    static Class orientationEditorClass;
    static Class directionClass;
    static Class directionEditorClass;
    static {
        // Registering these editors lets bean tools edit the three value classes through tag
        // lists.
        styleClass = styleClass != null ?
            styleClass : classForName("COM.dalvovex.widget.ProgressBarStyle");
        styleEditorClass = styleEditorClass != null ?
            styleEditorClass : classForName("COM.dalvovex.widget.ProgressBarStyleEditor");
        PropertyEditorManager.registerEditor(styleClass, styleEditorClass);
        orientationClass = orientationClass != null ?
            orientationClass : classForName("COM.dalvovex.widget.ProgressBarOrientation");
        orientationEditorClass = orientationEditorClass != null ?
            orientationEditorClass : classForName("COM.dalvovex.widget.ProgressBarOrientationEditor");
        PropertyEditorManager.registerEditor(orientationClass, orientationEditorClass);
        directionClass = directionClass != null ?
            directionClass : classForName("COM.dalvovex.widget.ProgressBarDirection");
        directionEditorClass = directionEditorClass != null ?
            directionEditorClass : classForName("COM.dalvovex.widget.ProgressBarDirectionEditor");
        PropertyEditorManager.registerEditor(directionClass, directionEditorClass);
    }

    // return image for this component
    public Image getIcon(int iconKind) {
        // Unknown icon kinds return null, which BeanInfo allows. Image names are resolved relative
        // to this class.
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

    // utility method to load class
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            // A missing class is rethrown as an Error, so loading this BeanInfo fails instead of
            // registering a partial set of editors.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
