package s4;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the crash-reporting SDK's entry class (s4.g_2 in the shrunk build), which no
 * registry serves. It keeps what the app reports in memory instead of sending it: log lines with
 * their offset from this instance's start, and non-fatal exceptions with the time and thread they
 * were recorded on. Each entry is also printed. Only the newest MAX_ENTRIES of each are kept.
 * It also keeps the user id and the custom keys that go with every report, and holds the SDK's
 * core, whose data-collection switch the app sets at start-up.
 */
public class g_2 {

    /** How many log lines and how many exceptions are kept; older ones are dropped first. */
    private static final int MAX_ENTRIES = 256;

    private final long startTime = System.currentTimeMillis();
    private final ArrayDeque<String> logs = new ArrayDeque<>();
    private final ArrayDeque<Throwable> exceptions = new ArrayDeque<>();

    /** How many custom keys are kept, and how long a key's value may be; as the SDK limits them. */
    private static final int MAX_CUSTOM_KEYS = 64;
    private static final int MAX_VALUE_LENGTH = 1024;

    private static volatile g_2 instance;

    /** The SDK's core. */
    public final w4.CrashlyticsCore a;
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private volatile String userId;

    public g_2() {
        a = new w4.CrashlyticsCore(w4.FirebaseAppHandle.current());
    }

    /** The instance shared by the whole process, made on first use. */
    public static g_2 a() {
        g_2 result = instance;
        if (result == null) {
            synchronized (g_2.class) {
                result = instance;
                if (result == null) {
                    result = new g_2();
                    instance = result;
                }
            }
        }
        return result;
    }

    /** Sets the user id that goes with every report (the SDK's setUserId). */
    public void c(String id) {
        userId = id;
        System.out.println("[crash-log] user id: " + id);
    }

    /** Same as {@link #c(String)}. */
    public void setUserId(String id) {
        c(id);
    }

    /**
     * Sets a custom key that goes with every report (the SDK's setCustomKey). Values longer than
     * the SDK's limit are cut; a new key beyond the limit of keys is dropped.
     */
    public void b(String key, String value) {
        if (key == null) {
            System.err.println("[crash-log] custom key must not be null; ignored");
            return;
        }
        String trimmed = value == null ? "" : value.trim();
        if (trimmed.length() > MAX_VALUE_LENGTH) {
            trimmed = trimmed.substring(0, MAX_VALUE_LENGTH);
        }
        synchronized (customKeys) {
            if (!customKeys.containsKey(key) && customKeys.size() >= MAX_CUSTOM_KEYS) {
                System.err.println("[crash-log] ignored custom key " + key + ": at most " + MAX_CUSTOM_KEYS + " keys");
                return;
            }
            customKeys.put(key, trimmed);
        }
        System.out.println("[crash-log] custom key " + key + " = " + trimmed);
    }

    /** Adds a line to the custom log that goes with the next report. */
    public void log(String message) {
        String line = (System.currentTimeMillis() - startTime) + " " + message;
        synchronized (logs) {
            if (logs.size() >= MAX_ENTRIES) {
                logs.removeFirst();
            }
            logs.addLast(line);
        }
        System.out.println("[crash-log] " + line);
    }

    /** Records a non-fatal exception, with the time and the thread it was recorded on. */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            System.err.println("[crash-log] recordException called with null; ignored");
            return;
        }
        long timestamp = System.currentTimeMillis();
        String thread = Thread.currentThread().getName();
        synchronized (exceptions) {
            if (exceptions.size() >= MAX_ENTRIES) {
                exceptions.removeFirst();
            }
            exceptions.addLast(throwable);
        }
        System.err.println("[crash-log] non-fatal at " + timestamp + " on " + thread + ": " + throwable);
        synchronized (customKeys) {
            // The user id and custom keys go with each report.
            System.err.println("[crash-log]   user id: " + userId + ", custom keys: " + customKeys);
        }
        throwable.printStackTrace();
    }
}
