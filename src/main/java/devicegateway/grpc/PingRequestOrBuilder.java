/*
 * Read-only view of PingRequest and its Builder, exposing the version number.
 */
package devicegateway.grpc;

import com.google.protobuf.MessageLite;

public  interface PingRequestOrBuilder {

    MessageLite getDefaultInstanceForType();

    int getVersion();

    boolean isInitialized();
}
