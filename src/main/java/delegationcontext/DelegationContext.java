package delegationcontext;

import java.util.Objects;

/**
 * The delegation context: which delegator app is active, reported with every event.
 */
public final class DelegationContext {
    private DelegationContext() {
    }

    /** The active delegator app: the play service it serves and its own state data (JSON text). */
    public static final class AppContext {
        private final String playServiceId;
        private final String data;

        public AppContext(String playServiceId, String data) {
            this.playServiceId = playServiceId;
            this.data = data;
        }

        public String getPlayServiceId() { return playServiceId; }

        public String getData() { return data; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AppContext)) return false;
            AppContext other = (AppContext) o;
            return Objects.equals(playServiceId, other.playServiceId) && Objects.equals(data, other.data);
        }

        @Override
        public int hashCode() { return Objects.hash(playServiceId, data); }

        @Override
        public String toString() { return "AppContext(playServiceId=" + playServiceId + ", data=" + data + ")"; }
    }
}
