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

public final class Directive extends
        GeneratedMessageLite<Directive, Directive.Builder> implements
        DirectiveOrBuilder {
    public static final int HEADER_FIELD_NUMBER = 1;
    public static final int PAYLOAD_FIELD_NUMBER = 2;
    private static final Directive DEFAULT_INSTANCE =
            new Directive();
    private static volatile Parser<Directive> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(Directive.class, DEFAULT_INSTANCE);
    }

    private Header header_;
    private String payload_;

    private Directive() {
        payload_ = "";
    }


    /**
     * <code>Header header = 1;</code>
     */
    @Override
    public Header getHeader() {
        return header_ == null ? Header.getDefaultInstance() : header_;
    }

    /**
     * <code>Header header = 1;</code>
     */
    private void setHeader(final Header value) {
        Objects.requireNonNull(value);
        header_ = value;

    }

    /**
     * <code>Header header = 1;</code>
     */
    private void mergeHeader(final Header value) {
        Objects.requireNonNull(value);
        if (header_ != null &&
                header_ != Header.getDefaultInstance()) {
            header_ = Header.newBuilder(header_).mergeFrom(value).buildPartial();
        } else {
            header_ = value;
        }
    }

    /**
     * <code>Header header = 1;</code>
     */
    private void clearHeader() {
        header_ = null;

    }

    /**
     * <code>Header header = 1;</code>
     */
    @Override
    public boolean hasHeader() {
        return header_ != null;
    }

    /**
     * <code>string payload = 2;</code>
     *
     * @return The payload.
     */
    @Override
    public String getPayload() {
        return payload_;
    }

    public static Directive parseFrom(
            final ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * <code>string payload = 2;</code>
     *
     * @return The bytes for payload.
     */
    @Override
    public ByteString getPayloadBytes() {
        return ByteString.copyFromUtf8(payload_);
    }

    /**
     * <code>string payload = 2;</code>
     *
     * @param value The payload to set.
     */
    private void setPayload(final String value) {
        Objects.requireNonNull(value);

        payload_ = value;
    }

    /**
     * <code>string payload = 2;</code>
     */
    private void clearPayload() {

        payload_ = getDefaultInstance().getPayload();
    }

    /**
     * <code>string payload = 2;</code>
     *
     * @param value The bytes for payload to set.
     */
    private void setPayloadBytes(
            final ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        payload_ = value.toStringUtf8();
    }

    public static Directive parseFrom(
            final ByteBuffer data,
            final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Directive parseFrom(
            final ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Directive parseFrom(
            final ByteString data,
            final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Directive parseFrom(final byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Directive parseFrom(
            final byte[] data,
            final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Directive parseFrom(final InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Directive parseFrom(
            final InputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Directive parseDelimitedFrom(final InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Directive parseDelimitedFrom(
            final InputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Directive parseFrom(final CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Directive parseFrom(
            final CodedInputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(final Directive prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Directive getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Directive> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(
            final MethodToInvoke method,
            final Object arg0, final Object arg1) {
        // Dispatch on the position of the requested operation
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                final Object[] objects = new Object[]{
                        "header_",
                        "payload_",
                };
                final String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0208";
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case 3:
                return new Directive();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<Directive> parser = PARSER;
                if (parser == null) {
                    synchronized (Directive.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Directive, Builder> implements
            DirectiveOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>Header header = 1;</code>
         */
        @Override
        public Header getHeader() {
            return instance.getHeader();
        }

        /**
         * <code>Header header = 1;</code>
         */
        public Builder setHeader(final Header value) {
            copyOnWrite();
            instance.setHeader(value);
            return this;
        }

        /**
         * <code>Header header = 1;</code>
         */
        public Builder setHeader(
                final Header.Builder builderForValue) {
            copyOnWrite();
            instance.setHeader(builderForValue.build());
            return this;
        }

        /**
         * <code>Header header = 1;</code>
         */
        public Builder mergeHeader(final Header value) {
            copyOnWrite();
            instance.mergeHeader(value);
            return this;
        }

        /**
         * <code>Header header = 1;</code>
         */
        public Builder clearHeader() {
            copyOnWrite();
            instance.clearHeader();
            return this;
        }

        /**
         * <code>Header header = 1;</code>
         */
        @Override
        public boolean hasHeader() {
            return instance.hasHeader();
        }

        /**
         * <code>string payload = 2;</code>
         *
         * @return The payload.
         */
        @Override
        public String getPayload() {
            return instance.getPayload();
        }

        /**
         * <code>string payload = 2;</code>
         *
         * @return The bytes for payload.
         */
        @Override
        public ByteString getPayloadBytes() {
            return instance.getPayloadBytes();
        }

        /**
         * <code>string payload = 2;</code>
         *
         * @param value The payload to set.
         */
        public Builder setPayload(
                final String value) {
            copyOnWrite();
            instance.setPayload(value);
            return this;
        }

        /**
         * <code>string payload = 2;</code>
         */
        public Builder clearPayload() {
            copyOnWrite();
            instance.clearPayload();
            return this;
        }

        /**
         * <code>string payload = 2;</code>
         *
         * @param value The bytes for payload to set.
         */
        public Builder setPayloadBytes(
                final ByteString value) {
            copyOnWrite();
            instance.setPayloadBytes(value);
            return this;
        }
    }
}
