/*
 * Classifies the running OS build into a release channel string. getChannel reads the incremental
 * version and runs three checks in a fixed order: pre-release, then dev, then stable. Every
 * matcher is asked for one check before the next check starts, and the first non-OTHER result is
 * cached for the process. detectChannelFromBuild is a separate path that ranks the build-property
 * checks from MiuiVersionUtils instead.
 */
package app.tsm.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ReleaseChannel {
    /**
     * Only PRE, DEV or STABLE are ever cached; OTHER is recomputed on each call.
     */
    private static String cachedChannel;
    private static final List<ChannelMatcher> matchers;

    interface ChannelMatcher {
        boolean isDevBuild(String raw);

        boolean isPreRelease(String raw);

        boolean isStable(String raw);
    }

    private static class OsVersionMatcher implements ChannelMatcher {
        private OsVersionMatcher() {
        }

        @Override
        public boolean isPreRelease(String raw) {
            // matches() must cover the whole string. For example, "1.0.24.1.5" passes as dotted
            // numbers ending in one or two digits, while anything starting with OS fails.
            return raw.matches("(\\d+\\.){2,}\\d{1,2}$");
        }

        @Override
        public boolean isDevBuild(String raw) {
            return raw.matches("^OS(\\d+\\.){5}DEV$");
        }

        @Override
        public boolean isStable(String raw) {
            // Example: "OS1.0.2.0.ABC" passes, with three more numbers after OS1 and then a letter
            // group; the lookbehind rejects a string ending in ".DEV".
            return raw.matches("^OS\\d+(\\.\\d+){3,4}(\\.[A-Z0-9]+)+(?<!\\.DEV)$");
        }
    }

    private static class RegexChannelMatcher implements ChannelMatcher {
        private RegexChannelMatcher() {
        }

        private boolean matchesPattern(String raw, String regex) {
            // find() accepts a match anywhere in the string, so the unanchored patterns below act
            // as substring checks; the regex is compiled on every call.
            return Pattern.compile(regex).matcher(raw).find();
        }

        @Override
        public boolean isPreRelease(String raw) {
            return matchesPattern(raw, "PRE.*$");
        }

        @Override
        public boolean isDevBuild(String raw) {
            return matchesPattern(raw, "BETA.*$");
        }

        @Override
        public boolean isStable(String raw) {
            return matchesPattern(raw, "^OS.*(?<!BETA).*$");
        }
    }

    public static String getChannel() {
        String version = getRawVersion();
        // The empty check runs before the cache lookup, so an empty version yields OTHER even
        // after a channel was cached.
        if (TextUtils.isEmpty(version)) {
            return "OTHER";
        }
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        if (matchers.stream().anyMatch(m -> matchesPre(version, m))) {
            cachedChannel = "PRE";
            return "PRE";
        }

        // Dev is tried only after every matcher has rejected pre-release. "OS2.0.BETA1" therefore
        // ends as DEV: it contains no PRE and fails the OS pattern, then the regex matcher finds
        // BETA.
        if (matchers.stream().anyMatch(m -> matchesDev(version, m))) {
            cachedChannel = "DEV";
            return "DEV";
        }

        if (matchers.stream().anyMatch(m -> matchesStable(version, m))) {
            cachedChannel = "STABLE";
            return "STABLE";
        }

        return "OTHER";
    }

    public static String getRawVersion() {
        return MiuiVersionUtils.getIncrementalVersion();
    }

    public static String detectChannelFromBuild() {
        // The order matters: a build that is alpha and also fits the internal pattern reports
        // ALPHA.
        if (MiuiVersionUtils.isAlphaBuild()) {
            return "ALPHA";
        } else if (MiuiVersionUtils.isInternalVersion()) {
            return "DEV";
        } else if (MiuiVersionUtils.isStableUserBuild()) {
            return "STABLE";
        } else {
            return "OTHER";
        }
    }

    public static String getBuildIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    private static boolean matchesPre(String v, ChannelMatcher m) {
        return m.isPreRelease(v);
    }

    private static boolean matchesDev(String v, ChannelMatcher m) {
        return m.isDevBuild(v);
    }

    private static boolean matchesStable(String v, ChannelMatcher m) {
        return m.isStable(v);
    }

    static {
        // List order sets which matcher is asked first within a check; the outcome of anyMatch
        // does not depend on it.
        matchers = new ArrayList<>();
        matchers.add(new OsVersionMatcher());
        matchers.add(new RegexChannelMatcher());
    }
}
