package y4;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the crash-reporting SDK's report model (a0_2 in the shrunk build,
 * CrashlyticsReport), which no registry serves: one recorded event with the session, user, log
 * lines and custom keys that went with it.
 */
public class a0_2 {
    /** The charset reports are written in. */
    public static final Charset a = Charset.forName("UTF-8");

    public final String sessionId;
    public final long timestamp;
    /** What was recorded, e.g. "non-fatal". */
    public final String type;
    public final String userId;
    /** The exception's description and stack trace, or null. */
    public final String exception;
    public final List<String> logs;
    public final Map<String, String> customKeys;

    public a0_2(String sessionId, long timestamp, String type, String userId, String exception,
                List<String> logs, Map<String, String> customKeys) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.type = type;
        this.userId = userId;
        this.exception = exception;
        this.logs = Collections.unmodifiableList(logs);
        this.customKeys = Collections.unmodifiableMap(customKeys);
    }
}
