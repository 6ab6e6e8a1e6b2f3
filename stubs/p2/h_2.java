package p2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the crash-reporting SDK's event transport: the event value class (h_2 in the
 * shrunk build), which no registry serves.
 */
public final class h_2 extends l_2 {
    private final String transportName;
    private final Integer code;
    private final k_2 payload;
    private final long eventMillis;
    private final long uptimeMillis;
    private final Map<String, String> metadata;

    h_2(String transportName, Integer code, k_2 payload, long eventMillis, long uptimeMillis, Map<String, String> metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        // Unlike the library's generated constructor, which keeps the map it is given, the stub
        // stores an unmodifiable copy, so entries the builder adds after b() never reach the built
        // event.
        this.metadata = l_2.copyOf(metadata);
    }

    @Override
    public Integer d() {
        return code;
    }

    @Override
    public Map<String, String> c() {
        return metadata;
    }

    @Override
    public k_2 e() {
        return payload;
    }

    @Override
    public long f() {
        return eventMillis;
    }

    @Override
    public String h() {
        return transportName;
    }

    @Override
    public long i() {
        return uptimeMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof l_2)) {
            return false;
        }
        l_2 other = (l_2) o;
        return transportName.equals(other.h())
                && (code == null ? other.d() == null : code.equals(other.d()))
                && payload.equals(other.e())
                && eventMillis == other.f()
                && uptimeMillis == other.i()
                && metadata.equals(other.c());
    }

    @Override
    public int hashCode() {
        // The generated hashCode starts from 1 times 1000003 before the first xor; this starts at
        // transportName's hash, so values differ from the library's, though equal events still
        // hash alike.
        int h = transportName.hashCode();
        h = h * 1000003 ^ (code == null ? 0 : code.hashCode());
        h = h * 1000003 ^ payload.hashCode();
        h = h * 1000003 ^ Long.hashCode(eventMillis);
        h = h * 1000003 ^ Long.hashCode(uptimeMillis);
        return h * 1000003 ^ metadata.hashCode();
    }

    @Override
    public String toString() {
        return "EventInternal{transportName=" + transportName + ", code=" + code + ", encodedPayload=" + payload
                + ", eventMillis=" + eventMillis + ", uptimeMillis=" + uptimeMillis + ", autoMetadata=" + metadata + "}";
    }

    /** The builder; the optional code is set through the field {@link #b}. */
    public static final class b_2 extends l_2.a_3 {
        private String transportName;
        /** The optional code, or null. */
        public Integer b;
        private k_2 payload;
        private Long eventMillis;
        private Long uptimeMillis;
        private final Map<String, String> metadata = new HashMap<>();

        @Override
        public l_2.a_3 f(String transportName) {
            if (transportName == null) {
                throw new NullPointerException("Null transportName");
            }
            this.transportName = transportName;
            return this;
        }

        @Override
        public l_2.a_3 e(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        @Override
        public l_2.a_3 g(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        @Override
        public l_2.a_3 d(k_2 payload) {
            if (payload == null) {
                throw new NullPointerException("Null encodedPayload");
            }
            this.payload = payload;
            return this;
        }

        @Override
        public l_2.a_3 a(String key, String value) {
            metadata.put(key, value);
            return this;
        }

        @Override
        public l_2 b() {
            String missing = "";
            if (transportName == null) {
                missing += " transportName";
            }
            if (payload == null) {
                missing += " encodedPayload";
            }
            if (eventMillis == null) {
                missing += " eventMillis";
            }
            if (uptimeMillis == null) {
                missing += " uptimeMillis";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new h_2(transportName, b, payload, eventMillis, uptimeMillis, metadata);
        }
    }
}
