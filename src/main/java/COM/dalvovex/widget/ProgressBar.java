/*
 * Draws an AWT progress bar in one of three styles: a solid fill whose length is proportional to
 * value within minimum..maximum, a row of whole 14-pixel blocks, or diagonal stripes that scroll
 * without end. Setters store the new state, fire bound-property events for colors, orientation,
 * direction and value, drop cached offscreen images when colors or layout change, and request a
 * repaint. paint then recomputes the filled length and rebuilds any missing image. Orientation and
 * direction are kept in step, so setting one may change the other. In striped style a background
 * thread and paint share value as a scroll offset under the object lock, and stop must finish that
 * thread before the style changes.
 */
package COM.dalvovex.widget;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;

// progress bar
public class ProgressBar extends Canvas
    implements Runnable, AdjustmentListener {

    // constants for orientation
    public static final int HORIZONTAL = 0;
    /**
     * These int codes are only inputs to setOrientation(int); the bar keeps its state as a
     * ProgressBarOrientation.
     */
    public static final int VERTICAL = 1;
    public static final ProgressBarOrientation DEFAULT_ORIENTATION = ProgressBarOrientation.HORIZONTAL;

    // constants for style
    public static final int SOLID = 0;
    /**
     * Int codes for setStyle(int); any code that is neither BLOCK nor STRIPED selects the solid
     * style.
     */
    public static final int BLOCK = 1;
    public static final int STRIPED = 2;
    public static final ProgressBarStyle DEFAULT_STYLE = ProgressBarStyle.SOLID;

    // constants for direction
    public static final int RIGHT = 0;
    public static final int LEFT = 1;
    /**
     * UP and DOWN reuse the codes 0 and 1 of RIGHT and LEFT, so setDirection(int) reads a code
     * according to the current orientation.
     */
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final ProgressBarDirection DEFAULT_DIRECTION = ProgressBarDirection.RIGHT;

    // colors
    public static final Color DEFAULT_COLOR = Color.blue;
    public static final Color DEFAULT_FOREGROUND = Color.blue;
    public static final Color DEFAULT_BACKGROUND = Color.lightGray;

    // inital values
    public static final int DEFAULT_MIN = 0;
    /**
     * Default range; the solid and block styles map value linearly from this range onto the bar's
     * length.
     */
    public static final int DEFAULT_MAX = 100;

    // bound properties
    private transient PropertyChangeSupport changes;

    // unique name
    private static int basenum = 0;
    private String name = null; // unique name

    // progress bar properties
    private ProgressBarOrientation orientation = DEFAULT_ORIENTATION;
    private ProgressBarStyle style = DEFAULT_STYLE;
    private ProgressBarDirection direction = DEFAULT_DIRECTION;
    /**
     * The percentage text is drawn only in the solid branch of paint.
     */
    private boolean percent = false;
    private int minimum = DEFAULT_MIN;
    private int maximum = DEFAULT_MAX;
    /**
     * Progress in the solid and block styles; in the striped style it is the scroll offset
     * advanced by run.
     */
    private int value = 0;

    // resources
    private transient Dimension solidsize;
    /**
     * Cached full-size image for the solid style, reused while solidsize still matches the
     * component size.
     */
    private transient Image solid;
    /**
     * Kept with solid so each paint draws into the same image without asking for a new Graphics.
     */
    private transient Graphics solidg;
    private transient Dimension blocksize;
    private transient Image block;
    private transient Dimension stripesize;
    private transient Image stripe;
    /**
     * Non-null while a dial thread runs; start and stop use it to keep a single thread.
     */
    private transient Thread thread;
    /**
     * Milliseconds between dial ticks; run reads it on every tick, so a change applies from the
     * next sleep.
     */
    private int delay = 250;

    // construct new progress bar
    public ProgressBar() {
        // init must run first, because setForeground and setBackground below fire events through
        // changes.
        init();
        if (name == null) {
            // Successive bars get names such as progress0, then progress1.
            name = "progress" + basenum++;
            setForeground(DEFAULT_FOREGROUND);
            setBackground(DEFAULT_BACKGROUND);
        }
    }

    // construct new progress bar with style
    public ProgressBar(int s) {
        // A STRIPED code here also starts the dial thread through setStyle.
        this();
        setStyle(s);
    }

    // construct new progress bar with range
    public ProgressBar(int min, int max) {
        this();
        // The range is set directly: no event, no repaint and no check that min is below max.
        minimum = min;
        maximum = max;
    }

    // initialize new object
    private void init() {
        changes = new PropertyChangeSupport(this);
    }

    // initialize from de-serialized object
    private void readObject(ObjectInputStream in)
        throws ClassNotFoundException, IOException {
        in.defaultReadObject();
        // After defaultReadObject every transient field is null; paint rebuilds images on demand,
        // but a striped bar gets no dial thread until start is called.
        init();
    }

    // spin dial thread when striped
    public void run() {
        try {
            while (true) {
                // The repaint is only requested here; AWT paints later, and paint wraps the offset
                // under the same lock.
                repaint();
                // In striped style, value is a scroll offset, not progress. paint wraps it modulo
                // the stripe length, under the same lock, so neither write is lost.
                synchronized (this) {
                    value = value + 2;
                }
                // When stop interrupts the thread, sleep throws and ends the loop.
                Thread.sleep(delay);
            }
        }
        catch (InterruptedException e) {
            // Resets run inside the dial thread; stop joins this thread before setStyle writes the
            // new style.
            thread = null;
            style = ProgressBarStyle.SOLID;
            value = minimum;
            repaint();
        }
    }

    // setDelay - speed of dial
    public void setDelay(int d) {
        delay = d;
    }

    // getDelay - speed of dial
    public int getDelay() {
        return delay;
    }

    // listen to the bound properties
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    // stop listening to the bound properties
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    // setBackground
    public void setBackground(Color c) {
        // Dropping the cached images makes paint rebuild them in the new color.
        flushResources();
        Color old = getBackground();
        super.setBackground(c);
        // PropertyChangeSupport sends no event when the old and new colors are equal and non-null.
        changes.firePropertyChange("background", old, c);
    }

    // setForeground
    public void setForeground(Color c) {
        flushResources();
        Color old = getForeground();
        super.setForeground(c);
        changes.firePropertyChange("foreground", old, c);
    }

    // flush resources
    private void flushResources() {
        // Flushing frees pixel data, and setting the field to null makes paint create a fresh
        // image.
        if (solid != null)
            solid.flush();
        solid = null;
        if (block != null)
            block.flush();
        block = null;
        if (stripe != null)
            stripe.flush();
        stripe = null;
    }

    // set orientation
    public void setOrientation(int orientation) {
        // Any code other than HORIZONTAL, even an out-of-range one, gives a vertical bar.
        switch (orientation) {
            case HORIZONTAL:
                setOrientation(ProgressBarOrientation.HORIZONTAL);
                break;
            case VERTICAL:
            default:
                setOrientation(ProgressBarOrientation.VERTICAL);
                break;
        }
    }

    // set orientation
    public void setOrientation(ProgressBarOrientation p) {
        // Setting the current orientation again fires nothing and does not repaint.
        if (!orientation.equals(p)) {

            // change orientation
            ProgressBarOrientation old = orientation;
            orientation = p;

            // orientation change fires bound property change
            changes.firePropertyChange("orientation", old, p);

            // set default direction based on new orientation
            if (orientation.isVertical()) {
                // A vertical bar maps RIGHT to UP and LEFT to DOWN; a horizontal bar below maps UP
                // to RIGHT and DOWN to LEFT. setDirection does not call back here, because the
                // orientation already matches.
                if (direction.isUp() || direction.isDown())
                    ; // ok
                else if (direction.isRight())
				    setDirection(ProgressBarDirection.UP);
			    else
					setDirection(ProgressBarDirection.DOWN);
            }
            else {
                if (direction.isRight() || direction.isLeft())
                    ; // ok
                else if (direction.isUp())
					setDirection(ProgressBarDirection.RIGHT);
			    else
					setDirection(ProgressBarDirection.LEFT);
            }

            // re-paint
            flushResources();
            // Cached images are sized for one orientation, so they are dropped before the repaint.
            repaint();
        }
    }

    // get orientation
    public ProgressBarOrientation getOrientation() {
        return orientation;
    }

    // set style
    public void setStyle(int style) {
        switch (style) {
            case BLOCK:
                setStyle(ProgressBarStyle.BLOCK);
                break;

            case STRIPED:
                setStyle(ProgressBarStyle.STRIPED);
                break;

            case SOLID:
            default:
                setStyle(ProgressBarStyle.SOLID);
                break;
            }
    }

    // set style
    public void setStyle(ProgressBarStyle s) {
        // Reselecting the current style does nothing, so it neither restarts nor stops the dial.
        if (!style.equals(s)) {

            // if striped stop before changing style
            if (style.isStriped())
                stop();

            // change style
            style = s;

            // start after style change
            if (style.isStriped()) {
                // start runs the dial thread, which repaints on each tick, so no repaint is
                // needed here.
                start();
            }

            // paint new style
            else
                repaint();
        }
    }

    // get style
    public ProgressBarStyle getStyle() {
        return style;
    }

    // set direction
    public void setDirection(int direction) {
        // Example: with a vertical bar, code 1 means DOWN; with a horizontal bar it means LEFT.
        if (orientation.isHorizontal()) {
            switch (direction) {
                case LEFT:
                    setDirection(ProgressBarDirection.LEFT);
                    break;
                case RIGHT:
                default:
                    setDirection(ProgressBarDirection.RIGHT);
                    break;
            }
        }
        else {
            switch (direction) {
                case DOWN:
                    setDirection(ProgressBarDirection.DOWN);
                    break;
                case UP:
                default:
                    setDirection(ProgressBarDirection.UP);
                    break;
            }
        }

    }

    // set direction
    public void setDirection(ProgressBarDirection d) {
        // Setting the current direction again fires nothing and does not repaint.
        if (!direction.equals(d)) {

            // change direction
            ProgressBarDirection old = direction;
            direction = d;

            // direction change fires bound property change
            changes.firePropertyChange("direction", old, d);

            // keep within right & left or up & down
            if (direction.isRight() || direction.isLeft()) {
                // setOrientation then finds the direction already fits, so the two setters do not
                // call each other back and forth.
                if (orientation.isVertical())
                    setOrientation(ProgressBarOrientation.HORIZONTAL);
            }
            else {
                if (orientation.isHorizontal())
                    setOrientation(ProgressBarOrientation.VERTICAL);
            }

            // re-paint
            flushResources();
            repaint();
        }
    }

    // get direction
    public ProgressBarDirection getDirection() {
        return direction;
    }

    // print percentage text on dial
    public void setPercent(boolean p) {
        // The text only shows in solid style, but the flag is kept for any style.
        if (percent != p) {
            percent = p;
            repaint();
        }
    }

    // getPercent - is percentage displayed
    public boolean getPercent() {
        return percent;
    }

    // add - increment value
    public synchronized void add(int value) {
        // Acts only while value is below maximum, so at the maximum even a negative amount is
        // ignored. With range 0 to 100, value 90 plus 20 gives 100, and value 10 plus -30 gives 0.
        // No event is fired.
        if (this.value < this.maximum) {
            if (this.value + value <= maximum)
                if (this.value + value < minimum)
                    this.value = minimum;
                else
                    this.value += value;
            else
                this.value = maximum;
            repaint();
        }
    }

    // setMin - minumum value
    public void setMin(int v) {
        setMinimum(v);
    }

    // setMinimum - minumum value
    public void setMinimum(int v) {
        // The current value is not moved into the new range.
        if (minimum != v) {
            minimum = v;
            if (!style.isStriped())
                repaint();
        }
    }

    // getMin - minumum value
    public int getMin() {
        return getMinimum();
    }

    // getMinimum - minumum value
    public int getMinimum() {
        return minimum;
    }

    // setMax - maximum value
    public void setMax(int v) {
        setMaximum(v);
    }

    // setMaximum - maximum value
    public void setMaximum(int v) {
        if (maximum != v) {
            maximum = v;
            if (!style.isStriped())
                repaint();
        }
    }

    // getMax - maximum value
    public int getMax() {
        return getMaximum();
    }

    // getMaximum - maximum value
    public int getMaximum() {
        return maximum;
    }

    // scrollbar value changed
    public void adjustmentValueChanged(AdjustmentEvent event) {
        // Lets the bar follow a scrollbar that has it registered as a listener.
        setValue(event.getValue());
    }

    // setValue - value (clamped between min & max)
    public void setValue(int value) {
        // Keeps the old value for the event before any clamping.
        Integer old = new Integer(this.value);
        if (value < minimum)
            this.value = minimum;
        else if (value > maximum)
            this.value = maximum;
        else if (this.value != value)
            this.value = value;
        // With range 0 to 100, setValue(150) stores 100; no event is sent when the clamped value
        // equals the old one.
        changes.firePropertyChange("value", old, new Integer(this.value));
        repaint();
    }

    // getValue
    public int getValue() {
        return value;
    }

    // reset - to starting position
    public void reset() {
        // Unlike setValue, this fires no value event.
        if (value != minimum) {
            value = minimum;
            repaint();
        }
    }

    // start - start dial thread if striped
    public void start() {
        // A running dial thread is kept, so at most one dial thread per bar runs.
        if (style.isStriped()) {
            if (thread == null) {
                thread = new Thread(this);
                thread.start();
            }
        }
    }

    // stop - stop dial thread if striped
    public void stop() {
        // The dial is interrupted, and its catch in run resets the bar to solid at the minimum.
        // Waiting for it lets a caller such as setStyle change the style after that reset.
        if (style.isStriped()) {
            if (thread != null) {
                Thread dial = thread;
                dial.interrupt();
                try {
                    dial.join();
                }
                catch (InterruptedException e) {
                }
                thread = null;
            }
        }
    }

    // preferred size of progress bar
    public Dimension getPreferredSize() {
        // Preferred and minimum sizes are the same.
        return getMinimumSize();
    }

    // minumum size of progress bar - horizontal height follows the font
    public Dimension getMinimumSize() {
        int width = 100;
        int height = 20;
        if (orientation.isHorizontal()) {
            try {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                FontMetrics metrics = toolkit.getFontMetrics(getFont());
                // The height is the font's line height plus 4 pixels; if the metrics lookup
                // throws, 20 is kept.
                height = 4 + metrics.getHeight();
            }
            catch (Exception e) {
                // use default
            }
        }
        else {
            width = 20;
            height = 100;
        }
        return new Dimension(width, height);
    }

    // update progress bar
    public void update(Graphics gc) {
        // Skips Component's background clear, so the bar is painted straight over the previous
        // frame.
        paint(gc);
    }

    // paint progress bar
    public void paint(Graphics gc) {
        // point is the filled length in pixels: width 200, value 30 in range 0 to 120 gives 200 *
        // 30 / 120 = 50.
        Dimension size = getSize();
        int point = 0;
        if (!style.isStriped()) {
            double valued = value - minimum;
            double maxed = maximum - minimum;
            if (orientation.isHorizontal()) {
                point = (int) (size.width * (valued / maxed));
            }
            else {
                point = (int) (size.height * (valued / maxed));
            }
        }
        gc.setColor(getForeground());
        // Horizontal blocks are 14 wide and as tall as the bar; vertical blocks are as wide as the
        // bar and 14 tall. The block is rebuilt only when that cross size changes.
        if (style.isBlock()) {
            boolean ok = true;
            int width = size.width;
            int height = 14;
            int blockSize = 14;
            if (orientation.isHorizontal()) {
                if (block == null || blocksize.height != size.height) {
                    width = blockSize;
                    height = size.height;
                    ok = false;
                }
            }
            else {
                if (block == null || blocksize.width != size.width) {
                    ok = false;
                }
            }
            if (!ok) {
                blocksize = new Dimension(width, height);
                // The block image has a 2-pixel background border around a foreground core, which
                // separates neighbouring blocks.
                block = createImage(width, height);
                Graphics g = block.getGraphics();
                g.setColor(getBackground());
                g.fillRect(0, 0, width, height);
                g.setColor(getForeground());
                g.fillRect(2, 2, width - 4, height - 4);
            }
            gc.setColor(getBackground());
            if (orientation.isHorizontal()) {
                // Width 200 with 14-pixel blocks: blocks = 14, overflow = (200 - 196) / 2 = 2
                // pixels of margin, and for point 50 whole = 50 * 14 / 200 = 3 blocks drawn.
                int blocks = size.width / blocksize.width;
                int overflow = (size.width - (blocks * blocksize.width)) / 2;
                int whole = point * blocks / size.width;
                if (direction.isRight()) {
                    // Fills the leading margin, then draws the blocks left to right, with overflow
                    // as the running x, then clears the rest.
                    gc.fillRect(0, 0, overflow, size.height);
                    for (int i = 0; i < whole; i++) {
                        gc.drawImage(block, overflow, 0, this);
                        overflow += blocksize.width;
                    }
                    gc.fillRect(overflow, 0, size.width - overflow, size.height);
                }
                else {
                    // Mirror of the right case: blocks are placed leftward from the right edge.
                    gc.fillRect(size.width - overflow, 0, overflow, size.height);
                    for (int i = 0; i < whole; i++) {
                        gc.drawImage(block, size.width - overflow - blocksize.width, 0, this);
                        overflow += blocksize.width;
                    }
                    gc.fillRect(0, 0, size.width - overflow, size.height);
                }
            }
            else {
                int blocks = size.height / blocksize.height;
                int overflow = (size.height - (blocks * blocksize.height)) / 2;
                int whole = point * blocks / size.height;
                // Up fills from the bottom edge; down below fills from the top.
                if (direction.isUp()) {
                    gc.fillRect(0, size.height - overflow, size.width, overflow);
                    for (int i = 0; i < whole; i++) {
                        gc.drawImage(block, 0, size.height - overflow - blocksize.height, this);
                        overflow += blocksize.height;
                    }
                    gc.fillRect(0, 0, size.width, size.height - overflow);
                }
                else {
                    gc.fillRect(0, 0, size.width, overflow);
                    for (int i = 0; i < whole; i++) {
                        gc.drawImage(block, 0, overflow, this);
                        overflow += blocksize.height;
                    }
                    gc.fillRect(0, overflow, size.width, size.height - overflow);
                }
            }
        }
        else if (style.isStriped()) {
            if (orientation.isHorizontal()) {
                if (stripe == null || stripesize.height != size.height) {
                    // The stripe tile is twice as long as the bar is thick, so a bar 20 high uses
                    // a 40 by 20 tile.
                    int width = size.height * 2;
                    int height = size.height;
                    stripesize = new Dimension(width, height);
                    stripe = createImage(width, height);
                    Graphics g = stripe.getGraphics();
                    g.setColor(getBackground());
                    g.fillRect(0, 0, width, height);
                    g.setColor(getForeground());
                    for (int i = 0; i < height; i++) {
                        // Each line is one of the diagonal pixel rows that together form a slanted
                        // band across the tile.
                        g.drawLine(i, size.height - 1, i + height - 1, 0);
                    }
                }
                synchronized (this) {
                    // Wraps the offset into one tile length, under the same lock run uses to add
                    // to it.
                    value %= stripesize.width;
                }
                // Tile count, with spare tiles, enough to cover the width after the offset shift.
                int wholes = size.width / stripesize.height + 1;
                int x = direction.isRight() ? value : -value;
                // Starting at -1 puts a tile before the origin, so the leading edge stays covered
                // when the offset is positive.
                for (int v = -1; v < wholes + 1; v++) {
                    gc.drawImage(stripe, v * stripesize.width + x, 0, this);
                }
            }
            else {
                if (stripe == null || stripesize.width != size.width) {
                    int width = size.width;
                    int height = size.width * 2;
                    stripesize = new Dimension(width, height);
                    stripe = createImage(width, height);
                    Graphics g = stripe.getGraphics();
                    g.setColor(getBackground());
                    g.fillRect(0, 0, width, height);
                    g.setColor(getForeground());
                    for (int i = 0; i < width; i++) {
                        g.drawLine(0, i, width - 1, i + width - 1);
                    }
                }
                synchronized (this) {
                    value %= stripesize.height;
                }
                int wholes = size.height / stripesize.width + 1;
                // Down scrolls the tiles down by the offset; up scrolls them up.
                int y = direction.isDown() ? value : -value;
                for (int h = -1; h < wholes + 1; h++) {
                    gc.drawImage(stripe, 0, h * stripesize.height + y, this);
                }
            }
        }
        else if (style.isSolid()) {
            // The image is recreated only when the component size changes, and the old one is
            // freed first.
            if (solid == null || !solidsize.equals(size)) {
                if (solid != null) {
                    solid.flush();
                    solidg.dispose();
                }
                solidsize = new Dimension(size.width, size.height);
                solid = createImage(size.width, size.height);
                solidg = solid.getGraphics();
            }
            // The filled part is drawn in the foreground color, then the remainder in the
            // background color.
            solidg.setColor(getForeground());
            if (orientation.isHorizontal()) {
                if (direction.isRight())
                    solidg.fillRect(0, 0, point, size.height);
                else
                    solidg.fillRect(size.width - point, 0, size.width, size.height);
            }
            else {
                if (direction.isUp())
                    solidg.fillRect(0, size.height - point, size.width, size.height);
                else
                    solidg.fillRect(0, 0, size.width, point);
            }
            solidg.setColor(getBackground());
            if (orientation.isHorizontal()) {
                if (direction.isRight())
                    solidg.fillRect(point, 0, size.width, size.height);
                else
                    solidg.fillRect(0, 0, size.width - point, size.height);
            }
            else {
                if (direction.isUp())
                    solidg.fillRect(0, 0, size.width, size.height - point);
                else
                    solidg.fillRect(0, point, size.width, size.height);
            }
            // The text is the filled share: value 30 in 0 to 120, or 80 in 50 to 170, show 25%.
            if (percent) {
                String text = Integer.toString((value - minimum) * 100 / (maximum - minimum)) + "%";
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                FontMetrics metrics = toolkit.getFontMetrics(getFont());
                int width = metrics.stringWidth(text);
                int height = metrics.getHeight();
                int x = (size.width - width) / 2;
                // x centres the text horizontally, and y puts the baseline so the line's height is
                // centred vertically.
                int y = (height + size.height) / 2 - metrics.getDescent();
                solidg.setColor(getForeground());
                solidg.drawString(text, x, y);
                // Clipping to the filled part and drawing the same text in the background color
                // shows it in contrast over the fill and in the foreground color elsewhere.
                if (orientation.isHorizontal()) {
                    if (direction.isRight())
                        solidg.setClip(0, 0, point, size.height);
                    else
                        solidg.setClip(size.width - point, 0, size.width, size.height);
                }
                else {
                    if (direction.isUp())
                        solidg.setClip(0, size.height - point, size.width, size.height);
                    else
                        solidg.setClip(0, 0, size.width, point);
                }
                solidg.setColor(getBackground());
                solidg.drawString(text, x, y);
                // The clip is restored, because solidg is reused on the next paint.
                solidg.setClip(0, 0, solidsize.width, solidsize.height);
            }
            // The finished frame is copied to the screen in one draw.
            gc.drawImage(solid, 0, 0, this);
        }
    }

    // set name
    public void setName(String s) {
        // The name is stored in this class's own field, which getName returns.
        name = s;
    }

    // get name
    public String getName() {
        return name;
    }

    // derive string from progress bar
    public String toString() {
        // Only orientation, direction, style and range values are listed; the name and percent
        // flag are left out.
        StringBuffer buffer = new StringBuffer(getClass().getName());
        buffer.append("[");

        buffer.append("orientation=").append(orientation);
        buffer.append(",direction=").append(direction);
        buffer.append(",style=").append(style);
        buffer.append(",min=").append(minimum);
        buffer.append(",max=").append(maximum);
        buffer.append(",value=").append(value);

        buffer.append("]");

        return buffer.toString();
    }
}
