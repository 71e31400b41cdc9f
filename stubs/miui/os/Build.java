/*
 * Stand-in for the legacy miui framework's Build flags. They come from settings a run or a test
 * gives as Java system properties: miui.build.type (alpha, dev or stable) and miui.build.global.
 */
package miui.os;

public class Build {
    private static final String TYPE = System.getProperty("miui.build.type", "");

    public static final boolean IS_ALPHA_BUILD = "alpha".equals(TYPE);
    public static final boolean IS_DEVELOPMENT_VERSION = "dev".equals(TYPE);
    public static final boolean IS_STABLE_VERSION = "stable".equals(TYPE);
    public static final boolean IS_GLOBAL_BUILD = Boolean.getBoolean("miui.build.global");
}
