package devicegateway.grpc;

import com.google.protobuf.MessageLite;

/**
 * Shared by the message and its builder; getAttachment never returns null.
 */
public interface AttachmentMessageOrBuilder {

  /**
   * @return Whether the attachment field is set.
   */
  boolean hasAttachment();
  /**
   * @return The attachment.
   */
  Attachment getAttachment();

  MessageLite getDefaultInstanceForType();

  boolean isInitialized();
}
