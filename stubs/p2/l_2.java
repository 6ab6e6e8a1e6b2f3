package p2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the crash-reporting SDK's event transport: one event as it is stored (l_2 in the
 * shrunk build, EventInternal), which no registry serves: the transport it was sent on, its wall
 * and uptime clocks, its encoded payload, an optional code and its metadata.
 */
public abstract class l_2 {

    /** A builder of events; the value is {@link h_2.b_2}. */
    public abstract static class a_3 {
        /** Sets the name of the transport the event was sent on. */
        public abstract a_3 f(String transportName);

        /** Sets the wall-clock time of the event, in milliseconds. */
        public abstract a_3 e(long eventMillis);

        /** Sets the uptime of the event, in milliseconds. */
        public abstract a_3 g(long uptimeMillis);

        /** Sets the encoded payload. */
        public abstract a_3 d(k_2 payload);

        /** Adds a metadata entry. */
        public abstract a_3 a(String key, String value);

        /** Builds the event. */
        public abstract l_2 b();
    }

    /** A new builder with no metadata. */
    public static a_3 a() {
        return new h_2.b_2();
    }

    /** The optional code, or null. */
    public abstract Integer d();

    /** The metadata. */
    public abstract Map<String, String> c();

    /** The encoded payload. */
    public abstract k_2 e();

    /** The wall-clock time of the event, in milliseconds. */
    public abstract long f();

    /** The name of the transport the event was sent on. */
    public abstract String h();

    /** The uptime of the event, in milliseconds. */
    public abstract long i();

    /** A builder holding this event's values, to make a changed copy. */
    public final a_3 j() {
        h_2.b_2 builder = new h_2.b_2();
        builder.f(h()).e(f()).g(i()).d(e());
        builder.b = d();
        for (Map.Entry<String, String> entry : c().entrySet()) {
            builder.a(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    static Map<String, String> copyOf(Map<String, String> metadata) {
        return Collections.unmodifiableMap(new HashMap<>(metadata));
    }
}
