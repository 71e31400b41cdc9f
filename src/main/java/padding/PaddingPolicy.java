package padding;

/**
 * Side padding in dp chosen by window width: paddings[0] below the width breakpoint,
 * paddings[1] at or above it, the default padding where no entry is given.
 */
public class PaddingPolicy {
    private final int defaultPadding;
    private final int widthBreakpoint;
    private final int[] paddings;

    private PaddingPolicy(Builder builder) {
        defaultPadding = builder.defaultPadding;
        widthBreakpoint = builder.widthBreakpoint;
        paddings = builder.paddings;
    }

    public int getPadding(int widthDp) {
        int index = widthDp >= widthBreakpoint ? 1 : 0;
        return paddings != null && index < paddings.length ? paddings[index] : defaultPadding;
    }

    public static class Builder {
        private int defaultPadding;
        private int widthBreakpoint;
        private int[] paddings;

        public Builder setDefaultPadding(int defaultPadding) {
            this.defaultPadding = defaultPadding;
            return this;
        }

        public Builder setWidthBreakpoint(int widthBreakpoint) {
            this.widthBreakpoint = widthBreakpoint;
            return this;
        }

        public Builder setPaddings(int[] paddings) {
            this.paddings = paddings;
            return this;
        }

        public PaddingPolicy build() {
            return new PaddingPolicy(this);
        }
    }
}
