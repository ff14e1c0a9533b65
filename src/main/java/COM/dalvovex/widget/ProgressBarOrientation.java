package COM.dalvovex.widget;

import java.io.Serializable;

// ProgressBar - orientation constants
public class ProgressBarOrientation implements Serializable {

    // tags & constants
    public static final String[] TAGS = {
        "HORIZONTAL",
        "VERTICAL"
    };
    /**
     * The int values index TAGS and ORIENTATIONS, so the orders must match.
     */
    public static final ProgressBarOrientation HORIZONTAL = new ProgressBarOrientation(0);
    public static final ProgressBarOrientation VERTICAL = new ProgressBarOrientation(1);
    public static final ProgressBarOrientation[] ORIENTATIONS = {
        HORIZONTAL,
        VERTICAL
    };

    private int value;

    // no public construction
    private ProgressBarOrientation(int value) {
        // Out-of-range values leave the field at 0, which is HORIZONTAL.
        if (value >= 0 && value < TAGS.length)
            this.value = value;
    }

    public boolean isHorizontal() {
        return this.equals(HORIZONTAL);
    }

    public boolean isVertical() {
        return this.equals(VERTICAL);
    }

    // get raw int value
    protected int getValue() {
        return value;
    }

    // compare
    public boolean equals(Object o) {
        // Only the int value is compared, so deserialized copies equal the constants. Any other
        // object, or null, is unequal.
        if (!(o instanceof ProgressBarOrientation) || value != ((ProgressBarOrientation) o).getValue())
            return false;
        return true;
    }

    // equal orientations hash alike
    public int hashCode() {
        return value;
    }

    // display as string
    public String toString() {
        return TAGS[value];
    }
}
