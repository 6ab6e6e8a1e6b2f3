/*
 * Read accessors shared by Downstream and its Builder, covering the directive and attachment
 * alternatives and which one is set.
 */
package devicegateway.grpc;

import com.google.protobuf.MessageLite;

public interface DownstreamOrBuilder {

  boolean hasDirectiveMessage();

  DirectiveMessage getDirectiveMessage();

  boolean hasAttachmentMessage();

  AttachmentMessage getAttachmentMessage();

  public Downstream.MessageCase getMessageCase();

  MessageLite getDefaultInstanceForType();

  boolean isInitialized();
}
