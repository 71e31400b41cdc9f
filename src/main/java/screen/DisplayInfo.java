/*
 * Immutable snapshot of a window's size range, orientation, window mode, scale and density, made
 * by copying the public fields of a mutable Builder; changing the Builder later does not touch an
 * instance already built.
 */
package screen;

/**
 * What a window is shown in: its size range, orientation, window mode, scale and density.
 */
public class DisplayInfo {
    public final int minWidth;
    public final int minHeight;
    public final int maxWidth;
    public final int maxHeight;
    public final int orientation;
    public final int windowMode;
    public final float scale;
    public final float density;

    private DisplayInfo(Builder b) {
        minWidth = b.minWidth;
        minHeight = b.minHeight;
        maxWidth = b.maxWidth;
        maxHeight = b.maxHeight;
        orientation = b.orientation;
        windowMode = b.windowMode;
        scale = b.scale;
        density = b.density;
    }

    /**
     * Fields left unset keep Java defaults, 0 for the ints and 0.0 for the floats, and build()
     * accepts whatever is set.
     */
    public static class Builder {
        public int minWidth;
        public int minHeight;
        public int maxWidth;
        public int maxHeight;
        public int orientation;
        public int windowMode;
        public float scale;
        public float density;

        public DisplayInfo build() {
            return new DisplayInfo(this);
        }
    }
}
