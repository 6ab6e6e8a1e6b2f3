package devicegateway.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Upstream message holding either an event or an attachment.
 */
public final  class Upstream extends
        GeneratedMessageLite<Upstream,
                Upstream.Builder> implements
        UpstreamOrBuilder {
    private Upstream() {
    }
    private int messageCase_ = 0;
    private Object message_;
    // Which member of the message oneof is set, tagged with its field number (0 when none).
    public enum UpstreamMessageCase {
        EVENT_MESSAGE(1),
        ATTACHMENT_MESSAGE(2),
        MESSAGE_NOT_SET(0);
        private UpstreamMessageCase(int value) {
        }
    };

    @Override
    public UpstreamMessageCase
    getMessageCase() {
        switch (messageCase_) {
            case 0: return UpstreamMessageCase.MESSAGE_NOT_SET;
            case 1: return UpstreamMessageCase.EVENT_MESSAGE;
            case 2: return UpstreamMessageCase.ATTACHMENT_MESSAGE;
            default: return null;
        }
    }

    private void clearMessage() {
        messageCase_ = 0;
        message_ = null;
    }

    public static final int EVENT_MESSAGE_FIELD_NUMBER = 1;
    @Override
    public boolean hasEventMessage() {
        return messageCase_ == 1;
    }
    @Override
    public EventMessage getEventMessage() {
        if (messageCase_ == 1) {
            return (EventMessage) message_;
        }
        return EventMessage.getDefaultInstance();
    }
    private void setEventMessage(EventMessage value) {
        Objects.requireNonNull(value);
        message_ = value;
        messageCase_ = 1;
    }
    private void mergeEventMessage(EventMessage value) {
        Objects.requireNonNull(value);
        if (messageCase_ == 1
                && message_ != EventMessage.getDefaultInstance()) {
            message_ = EventMessage.newBuilder((EventMessage) message_)
                    .mergeFrom(value).buildPartial();
        } else {
            message_ = value;
        }
        messageCase_ = 1;
    }
    private void clearEventMessage() {
        if (messageCase_ == 1) {
            messageCase_ = 0;
            message_ = null;
        }
    }

    public static final int ATTACHMENT_MESSAGE_FIELD_NUMBER = 2;
    @Override
    public boolean hasAttachmentMessage() {
        return messageCase_ == 2;
    }
    @Override
    public AttachmentMessage getAttachmentMessage() {
        if (messageCase_ == 2) {
            return (AttachmentMessage) message_;
        }
        return AttachmentMessage.getDefaultInstance();
    }
    private void setAttachmentMessage(AttachmentMessage value) {
        Objects.requireNonNull(value);
        message_ = value;
        messageCase_ = 2;
    }
    private void mergeAttachmentMessage(AttachmentMessage value) {
        Objects.requireNonNull(value);
        if (messageCase_ == 2
                && message_ != AttachmentMessage.getDefaultInstance()) {
            message_ = AttachmentMessage.newBuilder((AttachmentMessage) message_)
                    .mergeFrom(value).buildPartial();
        } else {
            message_ = value;
        }
        messageCase_ = 2;
    }
    private void clearAttachmentMessage() {
        if (messageCase_ == 2) {
            messageCase_ = 0;
            message_ = null;
        }
    }

    public static Upstream parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Upstream parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Upstream parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Upstream parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Upstream parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Upstream parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Upstream parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Upstream parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Upstream parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Upstream parseDelimitedFrom(
            InputStream input,  ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Upstream parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Upstream parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Upstream prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Upstream, Builder> implements
            UpstreamOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public UpstreamMessageCase
        getMessageCase() {
            return instance.getMessageCase();
        }

        public Builder clearMessage() {
            copyOnWrite();
            instance.clearMessage();
            return this;
        }


        @Override
        public boolean hasEventMessage() {
            return instance.hasEventMessage();
        }
        @Override
        public EventMessage getEventMessage() {
            return instance.getEventMessage();
        }
        public Builder setEventMessage(EventMessage value) {
            copyOnWrite();
            instance.setEventMessage(value);
            return this;
        }
        public Builder setEventMessage(
                EventMessage.Builder builderForValue) {
            copyOnWrite();
            instance.setEventMessage(builderForValue.build());
            return this;
        }
        public Builder mergeEventMessage(EventMessage value) {
            copyOnWrite();
            instance.mergeEventMessage(value);
            return this;
        }
        public Builder clearEventMessage() {
            copyOnWrite();
            instance.clearEventMessage();
            return this;
        }

        @Override
        public boolean hasAttachmentMessage() {
            return instance.hasAttachmentMessage();
        }
        @Override
        public AttachmentMessage getAttachmentMessage() {
            return instance.getAttachmentMessage();
        }
        public Builder setAttachmentMessage(AttachmentMessage value) {
            copyOnWrite();
            instance.setAttachmentMessage(value);
            return this;
        }
        public Builder setAttachmentMessage(
                AttachmentMessage.Builder builderForValue) {
            copyOnWrite();
            instance.setAttachmentMessage(builderForValue.build());
            return this;
        }
        public Builder mergeAttachmentMessage(AttachmentMessage value) {
            copyOnWrite();
            instance.mergeAttachmentMessage(value);
            return this;
        }
        public Builder clearAttachmentMessage() {
            copyOnWrite();
            instance.clearAttachmentMessage();
            return this;
        }

    }
    // Dispatches the operations the protobuf runtime requests for this message type.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Upstream();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "message_",
                        "messageCase_",
                        EventMessage.class,
                        AttachmentMessage.class,
                };
                String info =
                        "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Upstream> parser = PARSER;
                if (parser == null) {
                    synchronized (Upstream.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Upstream>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Upstream DEFAULT_INSTANCE;
    static {
        Upstream defaultInstance = new Upstream();
        GeneratedMessageLite.registerDefaultInstance(Upstream.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static Upstream getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Upstream> PARSER;

    public static Parser<Upstream> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
