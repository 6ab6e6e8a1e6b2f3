/*
 * Read-only view of PingResponse and its Builder; the reply has no fields.
 */
package devicegateway.grpc;

import com.google.protobuf.MessageLite;

public  interface PingResponseOrBuilder {

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
