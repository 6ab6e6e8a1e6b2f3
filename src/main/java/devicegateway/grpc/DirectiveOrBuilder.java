package devicegateway.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

/**
 * Implemented by Directive and its Builder; getHeader never returns null, so use hasHeader to
 * detect an unset header.
 */
public interface DirectiveOrBuilder {

    MessageLite getDefaultInstanceForType();

    /**
     * <code>Header header = 1;</code>
     */
    Header getHeader();

    /**
     * <code>Header header = 1;</code>
     */
    boolean hasHeader();

    /**
     * <code>string payload = 2;</code>
     *
     * @return The payload.
     */
    String getPayload();

    /**
     * <code>string payload = 2;</code>
     *
     * @return The bytes for payload.
     */
    ByteString
    getPayloadBytes();

    boolean isInitialized();
}
