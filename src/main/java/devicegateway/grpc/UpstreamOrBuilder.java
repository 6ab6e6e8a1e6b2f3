/*
 * Read-only view of Upstream and its Builder over the event-or-attachment choice.
 */
package devicegateway.grpc;

import com.google.protobuf.MessageLite;

public  interface UpstreamOrBuilder {

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();

    boolean hasEventMessage();
    /**
     * Returns EventMessage's default instance, not null, when no event is set.
     */
    EventMessage getEventMessage();

    boolean hasAttachmentMessage();
    AttachmentMessage getAttachmentMessage();

    Upstream.UpstreamMessageCase getMessageCase();
}
