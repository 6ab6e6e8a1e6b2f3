/*
 * Read-only contract implemented by both DirectivesRequest and its Builder.
 */
package devicegateway.grpc;

import com.google.protobuf.MessageLite;

public interface DirectivesRequestOrBuilder {
  MessageLite getDefaultInstanceForType();

  boolean isInitialized();
}
