/*
 * Holds the pattern that ScanConfig.Builder.build requires every cache file name to match in full.
 */
package beacon.scan;

import java.util.regex.Pattern;

public final class CacheFileNames {
    public static final Pattern FILE_NAME_PATTERN = Pattern.compile("^[^(^?|*<\":>+\\[\\]\\/'{})]+$");
}
