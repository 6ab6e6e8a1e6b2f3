package app.auth;

import com.google.gson.annotations.SerializedName;
import com.skt.nugu.sdk.core.interfaces.message.Header;

/**
 * A System.Exception directive handed to the session's {@link AuthCallback}: the directive's header
 * and its payload, the server's exception code and description.
 */
public final class CapabilityEvent {
    public final Header header;
    public final ExceptionPayload payload;

    public CapabilityEvent(Header header, ExceptionPayload payload) {
        this.header = header;
        this.payload = payload;
    }

    /** The payload of System.Exception: an exception code (see ServiceErrorType) and its text. */
    public static final class ExceptionPayload {
        @SerializedName("code")
        private final String code;
        @SerializedName("description")
        private final String description;

        public ExceptionPayload(String code, String description) {
            this.code = code;
            this.description = description;
        }

        public String code() {
            return code;
        }

        public String description() {
            return description;
        }
    }
}
