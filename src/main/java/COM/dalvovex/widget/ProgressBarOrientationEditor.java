/*
 * Lets a JavaBeans property sheet edit a ProgressBarOrientation as a TAGS string: a tag maps to
 * the ORIENTATIONS entry at its index, and back through the value's getValue index; each change
 * notifies listeners.
 */
package COM.dalvovex.widget;

import java.beans.PropertyEditorSupport;

public class ProgressBarOrientationEditor extends PropertyEditorSupport {

private ProgressBarOrientation orientation;

public void
setValue(Object o)
{
     orientation = (ProgressBarOrientation) o;
     firePropertyChange();
}

public Object
getValue()
{
     return orientation;
}

public String
getJavaInitializationString()
{
     return "COM.dalvovex.widget.ProgressBarOrientation." + getAsText();
}

public String
getAsText()
{
     // Needs a value set first, since a null orientation cannot be indexed.
     return ProgressBarOrientation.TAGS[orientation.getValue()];
}

public void
setAsText( String s )
throws IllegalArgumentException
{
     // The match is exact and case-sensitive, so null or unknown text falls through to the
     // exception.
     for (int i = 0; i < ProgressBarOrientation.TAGS.length; i++)
          if (ProgressBarOrientation.TAGS[i].equals(s)) {
               orientation = ProgressBarOrientation.ORIENTATIONS[i];
               firePropertyChange();
               return;
          }

     throw new IllegalArgumentException();
}

public String[]
getTags()
{
     return ProgressBarOrientation.TAGS;
}

}
