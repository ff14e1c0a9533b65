package COM.dalvovex.widget;

import java.io.Serializable;

// ProgressBarDirection - progress bar direction
public class ProgressBarDirection implements Serializable {

    // tags & constants
    public static final String[] TAGS = {
        "RIGHT",
        "LEFT",
        "UP",
        "DOWN",
    };
    /**
     * The int values index TAGS and DIRECTIONS, so all three must stay in the same order.
     */
    public static final ProgressBarDirection RIGHT = new ProgressBarDirection(0);
    public static final ProgressBarDirection LEFT = new ProgressBarDirection(1);
    public static final ProgressBarDirection UP = new ProgressBarDirection(2);
    public static final ProgressBarDirection DOWN = new ProgressBarDirection(3);
    public static final ProgressBarDirection[] DIRECTIONS = {
        RIGHT,
        LEFT,
        UP,
        DOWN,
    };

    private int value;

    // no public construction
    private ProgressBarDirection(int value) {
        // Out-of-range values leave the field at 0, which is RIGHT.
        if (value >= 0 && value < TAGS.length)
            this.value = value;
    }

    public boolean isRight() {
        return this.equals(RIGHT);
    }

    public boolean isLeft() {
        return this.equals(LEFT);
    }

    public boolean isUp() {
        return this.equals(UP);
    }

    public boolean isDown() {
        return this.equals(DOWN);
    }

    // get raw int value
    protected int getValue() {
        return value;
    }

    // compare
    public boolean equals(Object o) {
        // Only the int value is compared, so deserialized copies equal the constants and the is*
        // tests work without identity. Any other object, or null, is unequal.
        if (!(o instanceof ProgressBarDirection) || value != ((ProgressBarDirection) o).getValue())
            return false;
        return true;
    }

    // equal directions hash alike
    public int hashCode() {
        return value;
    }

    // display as string
    public String toString() {
        return TAGS[value];
    }
}
