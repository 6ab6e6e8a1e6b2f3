package devicegateway.grpc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class Header extends GeneratedMessageLite<Header, Header.Builder> implements HeaderOrBuilder {
    public static final int DIALOG_REQUEST_ID_FIELD_NUMBER = 5;
    private static final Header DEFAULT_INSTANCE = new Header();
    public static final int MESSAGE_ID_FIELD_NUMBER = 4;
    public static final int NAMESPACE_FIELD_NUMBER = 1;
    public static final int NAME_FIELD_NUMBER = 2;
    private static volatile Parser<Header> PARSER = null;
    public static final int REFERRER_DIALOG_REQUEST_ID_FIELD_NUMBER = 7;
    public static final int TIMESTAMP_FIELD_NUMBER = 8;
    public static final int VERSION_FIELD_NUMBER = 6;
    private String dialogRequestId_ = "";
    private String messageId_ = "";
    private String name_ = "";
    private String namespace_ = "";
    private String referrerDialogRequestId_ = "";
    private String timestamp_ = "";
    private String version_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(Header.class, DEFAULT_INSTANCE);
    }

    private Header() {
    }

    private void clearDialogRequestId() {
        this.dialogRequestId_ = getDefaultInstance().getDialogRequestId();
    }

    private void clearMessageId() {
        this.messageId_ = getDefaultInstance().getMessageId();
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearNamespace() {
        this.namespace_ = getDefaultInstance().getNamespace();
    }

    private void clearReferrerDialogRequestId() {
        this.referrerDialogRequestId_ = getDefaultInstance().getReferrerDialogRequestId();
    }

    private void clearTimestamp() {
        this.timestamp_ = getDefaultInstance().getTimestamp();
    }

    private void clearVersion() {
        this.version_ = getDefaultInstance().getVersion();
    }

    public static Header getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Header parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Header parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<Header> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setDialogRequestId(String str) {
        Objects.requireNonNull(str);
        this.dialogRequestId_ = str;
    }

    private void setDialogRequestIdBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.dialogRequestId_ = byteString.toStringUtf8();
    }

    private void setMessageId(String str) {
        Objects.requireNonNull(str);
        this.messageId_ = str;
    }

    private void setMessageIdBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.messageId_ = byteString.toStringUtf8();
    }

    private void setName(String str) {
        Objects.requireNonNull(str);
        this.name_ = str;
    }

    private void setNameBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.name_ = byteString.toStringUtf8();
    }

    private void setNamespace(String str) {
        Objects.requireNonNull(str);
        this.namespace_ = str;
    }

    private void setNamespaceBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.namespace_ = byteString.toStringUtf8();
    }

    private void setReferrerDialogRequestId(String str) {
        Objects.requireNonNull(str);
        this.referrerDialogRequestId_ = str;
    }

    private void setReferrerDialogRequestIdBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.referrerDialogRequestId_ = byteString.toStringUtf8();
    }

    private void setTimestamp(String str) {
        Objects.requireNonNull(str);
        this.timestamp_ = str;
    }

    private void setTimestampBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.timestamp_ = byteString.toStringUtf8();
    }

    private void setVersion(String str) {
        Objects.requireNonNull(str);
        this.version_ = str;
    }

    private void setVersionBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.version_ = byteString.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke dynamicMethodKind, Object obj, Object obj2) {
        switch (dynamicMethodKind.ordinal()) {
            case 3:
                return new Header();
            case 4:
                return new Builder();
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\0\0\u0001\b\u0007\0\0\0\u0001\u0208\u0002\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208", new Object[]{"namespace_", "name_", "messageId_", "dialogRequestId_", "version_", "referrerDialogRequestId_", "timestamp_"});
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<Header> parser = PARSER;
                if (parser == null) {
                    synchronized (Header.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    public String getDialogRequestId() {
        return this.dialogRequestId_;
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    public ByteString getDialogRequestIdBytes() {
        return ByteString.copyFromUtf8(this.dialogRequestId_);
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    public String getMessageId() {
        return this.messageId_;
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    public ByteString getMessageIdBytes() {
        return ByteString.copyFromUtf8(this.messageId_);
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    public String getName() {
        return this.name_;
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    public String getNamespace() {
        return this.namespace_;
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    public ByteString getNamespaceBytes() {
        return ByteString.copyFromUtf8(this.namespace_);
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    public String getReferrerDialogRequestId() {
        return this.referrerDialogRequestId_;
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    public ByteString getReferrerDialogRequestIdBytes() {
        return ByteString.copyFromUtf8(this.referrerDialogRequestId_);
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    @Deprecated
    public String getTimestamp() {
        return this.timestamp_;
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    @Deprecated
    public ByteString getTimestampBytes() {
        return ByteString.copyFromUtf8(this.timestamp_);
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    public String getVersion() {
        return this.version_;
    }

    @Override // devicegateway.grpc.HeaderOrBuilder
    public ByteString getVersionBytes() {
        return ByteString.copyFromUtf8(this.version_);
    }

    public static Builder newBuilder(Header header) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(header);
    }

    public static Header parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Header parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Header parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Header parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Header parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Header parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Header parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Header parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Header parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Header parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Header, Builder> implements HeaderOrBuilder {
        private Builder() {
            super(Header.DEFAULT_INSTANCE);
        }

        public Builder clearDialogRequestId() {
            copyOnWrite();
            ((Header) this.instance).clearDialogRequestId();
            return this;
        }

        public Builder clearMessageId() {
            copyOnWrite();
            ((Header) this.instance).clearMessageId();
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            ((Header) this.instance).clearName();
            return this;
        }

        public Builder clearNamespace() {
            copyOnWrite();
            ((Header) this.instance).clearNamespace();
            return this;
        }

        public Builder clearReferrerDialogRequestId() {
            copyOnWrite();
            ((Header) this.instance).clearReferrerDialogRequestId();
            return this;
        }

        @Deprecated
        public Builder clearTimestamp() {
            copyOnWrite();
            ((Header) this.instance).clearTimestamp();
            return this;
        }

        public Builder clearVersion() {
            copyOnWrite();
            ((Header) this.instance).clearVersion();
            return this;
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        public String getDialogRequestId() {
            return this.instance.getDialogRequestId();
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        public ByteString getDialogRequestIdBytes() {
            return this.instance.getDialogRequestIdBytes();
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        public String getMessageId() {
            return this.instance.getMessageId();
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        public ByteString getMessageIdBytes() {
            return this.instance.getMessageIdBytes();
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        public String getName() {
            return this.instance.getName();
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        public ByteString getNameBytes() {
            return this.instance.getNameBytes();
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        public String getNamespace() {
            return this.instance.getNamespace();
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        public ByteString getNamespaceBytes() {
            return this.instance.getNamespaceBytes();
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        public String getReferrerDialogRequestId() {
            return this.instance.getReferrerDialogRequestId();
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        public ByteString getReferrerDialogRequestIdBytes() {
            return this.instance.getReferrerDialogRequestIdBytes();
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        @Deprecated
        public String getTimestamp() {
            return this.instance.getTimestamp();
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        @Deprecated
        public ByteString getTimestampBytes() {
            return this.instance.getTimestampBytes();
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        public String getVersion() {
            return this.instance.getVersion();
        }

        @Override // devicegateway.grpc.HeaderOrBuilder
        public ByteString getVersionBytes() {
            return this.instance.getVersionBytes();
        }

        public Builder setDialogRequestId(String str) {
            copyOnWrite();
            ((Header) this.instance).setDialogRequestId(str);
            return this;
        }

        public Builder setDialogRequestIdBytes(ByteString byteString) {
            copyOnWrite();
            ((Header) this.instance).setDialogRequestIdBytes(byteString);
            return this;
        }

        public Builder setMessageId(String str) {
            copyOnWrite();
            ((Header) this.instance).setMessageId(str);
            return this;
        }

        public Builder setMessageIdBytes(ByteString byteString) {
            copyOnWrite();
            ((Header) this.instance).setMessageIdBytes(byteString);
            return this;
        }

        public Builder setName(String str) {
            copyOnWrite();
            ((Header) this.instance).setName(str);
            return this;
        }

        public Builder setNameBytes(ByteString byteString) {
            copyOnWrite();
            ((Header) this.instance).setNameBytes(byteString);
            return this;
        }

        public Builder setNamespace(String str) {
            copyOnWrite();
            ((Header) this.instance).setNamespace(str);
            return this;
        }

        public Builder setNamespaceBytes(ByteString byteString) {
            copyOnWrite();
            ((Header) this.instance).setNamespaceBytes(byteString);
            return this;
        }

        public Builder setReferrerDialogRequestId(String str) {
            copyOnWrite();
            ((Header) this.instance).setReferrerDialogRequestId(str);
            return this;
        }

        public Builder setReferrerDialogRequestIdBytes(ByteString byteString) {
            copyOnWrite();
            ((Header) this.instance).setReferrerDialogRequestIdBytes(byteString);
            return this;
        }

        @Deprecated
        public Builder setTimestamp(String str) {
            copyOnWrite();
            ((Header) this.instance).setTimestamp(str);
            return this;
        }

        @Deprecated
        public Builder setTimestampBytes(ByteString byteString) {
            copyOnWrite();
            ((Header) this.instance).setTimestampBytes(byteString);
            return this;
        }

        public Builder setVersion(String str) {
            copyOnWrite();
            ((Header) this.instance).setVersion(str);
            return this;
        }

        public Builder setVersionBytes(ByteString byteString) {
            copyOnWrite();
            ((Header) this.instance).setVersionBytes(byteString);
            return this;
        }
    }
}
