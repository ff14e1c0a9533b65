/*
 * Lets a JavaBeans property sheet edit a ProgressBarStyle by its tag, using the tag's index in
 * TAGS to pick the shared constant from STYLES; each change notifies listeners.
 */
package COM.dalvovex.widget;

import java.beans.PropertyEditorSupport;

public class ProgressBarStyleEditor extends PropertyEditorSupport {

private ProgressBarStyle style;

public void
setValue(Object o)
{
     style = (ProgressBarStyle) o;
     firePropertyChange();
}

public Object
getValue()
{
     return style;
}

public String
getJavaInitializationString()
{
     // With BLOCK set, this yields "COM.dalvovex.widget.ProgressBarStyle.BLOCK", which names the
     // public static field.
     return "COM.dalvovex.widget.ProgressBarStyle." + getAsText();
}

public String
getAsText()
{
     return ProgressBarStyle.TAGS[style.getValue()];
}

public void
setAsText( String s )
throws IllegalArgumentException
{
     for (int i = 0; i < ProgressBarStyle.TAGS.length; i++)
          if (ProgressBarStyle.TAGS[i].equals(s)) {
               style = ProgressBarStyle.STYLES[i];
               firePropertyChange();
               return;
          }

     // Reached for null or for any text that does not exactly equal a tag.
     throw new IllegalArgumentException();
}

public String[]
getTags()
{
     return ProgressBarStyle.TAGS;
}

}
