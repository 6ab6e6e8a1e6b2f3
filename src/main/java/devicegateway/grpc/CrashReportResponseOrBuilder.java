/*
 * Read-only contract shared by CrashReportResponse and its Builder; the message declares no
 * fields.
 */
package devicegateway.grpc;

import com.google.protobuf.MessageLite;

public interface CrashReportResponseOrBuilder {
    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
