/*
 * Defines three serializable progress-bar styles, each holding an index into TAGS that also gives
 * its name. Equality and hashing go by that index rather than identity, so a deserialized copy
 * still equals SOLID, BLOCK or STRIPED.
 */
package COM.dalvovex.widget;

import java.io.Serializable;

public class ProgressBarStyle implements Serializable {

public static final String TAGS[] = {"SOLID", "BLOCK", "STRIPED"};
public static final ProgressBarStyle SOLID = new ProgressBarStyle(0);
public static final ProgressBarStyle BLOCK = new ProgressBarStyle(1);
public static final ProgressBarStyle STRIPED = new ProgressBarStyle(2);
/**
 * Kept in TAGS order so an index found by tag selects the matching constant.
 */
public static final ProgressBarStyle STYLES[] = {SOLID, BLOCK, STRIPED};

private int value;

private
ProgressBarStyle( int v )
{
     // Out-of-range values leave the default of 0
     if (v >= 0 && v < TAGS.length)
          value = v;
}

public boolean
isSolid()
{
     return equals(SOLID);
}

public boolean
isBlock()
{
     return equals(BLOCK);
}

public boolean
isStriped()
{
     return equals(STRIPED);
}

protected int
getValue()
{
     return value;
}

public boolean
equals( Object o )
{
     // Any other object, or null, is unequal.
     if (!(o instanceof ProgressBarStyle) || value != ((ProgressBarStyle) o).getValue())
         return false;

     return true;
}

// equal styles hash alike
public int
hashCode()
{
     return value;
}

public String
toString()
{
     // For example, BLOCK has value 1 and prints as "BLOCK".
     return TAGS[value];
}

}
