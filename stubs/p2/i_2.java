package p2;

import java.util.Arrays;

/**
 * Stands in for the crash-reporting SDK's event transport: the transport context value class (i_2
 * in the shrunk build), which no registry serves.
 */
public final class i_2 extends p_2 {
    private final String backendName;
    private final byte[] extras;
    private final m2.Priority priority;

    i_2(String backendName, byte[] extras, m2.Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String b() {
        return backendName;
    }

    @Override
    public byte[] c() {
        return extras;
    }

    @Override
    public m2.Priority d() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof p_2)) {
            return false;
        }
        p_2 other = (p_2) o;
        return backendName.equals(other.b()) && Arrays.equals(extras, other.c()) && priority == other.d();
    }

    @Override
    public int hashCode() {
        // The generated hashCode starts from 1 times 1000003 before xoring backendName's hash;
        // this does not, so values differ from the library's, though equal contexts still hash
        // alike.
        return ((backendName.hashCode() * 1000003) ^ Arrays.hashCode(extras)) * 1000003 ^ priority.hashCode();
    }

    /** The builder; its extras are set through the field {@link #b}. */
    public static final class b_2 extends p_2.a_3 {
        private String backendName;
        /** The extras, or null. */
        public byte[] b;
        private m2.Priority priority;

        @Override
        public p_2.a_3 b(String backendName) {
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            this.backendName = backendName;
            return this;
        }

        @Override
        public p_2.a_3 c(m2.Priority priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        @Override
        public p_2 a() {
            String missing = "";
            if (backendName == null) {
                missing += " backendName";
            }
            if (priority == null) {
                missing += " priority";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new i_2(backendName, b, priority);
        }
    }
}
