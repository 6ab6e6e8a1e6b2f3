/*
 * Read-only getters shared by Header and its Builder for seven string fields; each Bytes variant
 * returns a fresh UTF-8 copy of the stored string.
 */
package devicegateway.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

public interface HeaderOrBuilder {
    MessageLite getDefaultInstanceForType();

    String getDialogRequestId();

    ByteString getDialogRequestIdBytes();

    String getMessageId();

    ByteString getMessageIdBytes();

    String getName();

    ByteString getNameBytes();

    String getNamespace();

    ByteString getNamespaceBytes();

    String getReferrerDialogRequestId();

    ByteString getReferrerDialogRequestIdBytes();

    /**
     * Deprecated, but Header still stores, parses and serializes this field like the others.
     */
    @Deprecated
    String getTimestamp();

    @Deprecated
    ByteString getTimestampBytes();

    String getVersion();

    ByteString getVersionBytes();

    boolean isInitialized();
}
