/*
 * Read-only getters shared by EventMessage and its Builder; the Builder forwards each call to its
 * wrapped message.
 */
package devicegateway.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

public interface EventMessageOrBuilder {
    String getContext();

    ByteString getContextBytes();

    MessageLite getDefaultInstanceForType();

    /**
     * Never null: an unset event yields Event's default instance, so use hasEvent to tell them
     * apart.
     */
    Event getEvent();

    boolean hasEvent();

    boolean isInitialized();
}
