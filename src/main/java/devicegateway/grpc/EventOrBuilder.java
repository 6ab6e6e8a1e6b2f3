/*
 * Read-only getters for a header and a text payload, with the payload also readable as bytes.
 */
package devicegateway.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

public interface EventOrBuilder {
    MessageLite getDefaultInstanceForType();

    Header getHeader();

    String getPayload();

    ByteString getPayloadBytes();

    boolean hasHeader();

    boolean isInitialized();
}
