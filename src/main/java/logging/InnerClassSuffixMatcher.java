package logging;

import java.util.regex.Pattern;
import timber.log.Timber;

/**
 * The pattern is anchored at the end. For example, it matches "$Inner$1" in "a.Outer$Inner$1".
 */
public final class InnerClassSuffixMatcher extends Timber.DebugTree {

    /**
     * Matches the trailing inner-class suffixes of a class name.
     */
    public static final Pattern suffixPattern = Pattern.compile("(\\$[\\w$]+)+$");
}
