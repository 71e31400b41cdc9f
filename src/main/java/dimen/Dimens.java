package dimen;

/**
 * Layout spacing in dp: paddings are whole multiples of PADDING_UNIT.
 */
public class Dimens {
    public static final int PADDING_UNIT = 4;
    public static final int DEFAULT_PADDING = PADDING_UNIT * 4;
}
