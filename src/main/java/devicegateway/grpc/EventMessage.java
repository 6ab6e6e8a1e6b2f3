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

public final class EventMessage extends GeneratedMessageLite<EventMessage, EventMessage.Builder> implements EventMessageOrBuilder {
    public static final int CONTEXT_FIELD_NUMBER = 1;
    private static final EventMessage DEFAULT_INSTANCE = new EventMessage();
    public static final int EVENT_FIELD_NUMBER = 2;
    private static volatile Parser<EventMessage> PARSER;
    private String context_ = "";
    private Event event_;

    static {
        GeneratedMessageLite.registerDefaultInstance(EventMessage.class, DEFAULT_INSTANCE);
    }

    private EventMessage() {
    }

    private void clearContext() {
        this.context_ = getDefaultInstance().getContext();
    }

    private void clearEvent() {
        this.event_ = null;
    }

    public static EventMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeEvent(Event event) {
        Objects.requireNonNull(event);
        Event event2 = this.event_;
        if (event2 == null || event2 == Event.getDefaultInstance()) {
            this.event_ = event;
        } else {
            this.event_ = Event.newBuilder(this.event_).mergeFrom(event).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static EventMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static EventMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<EventMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setContext(String str) {
        Objects.requireNonNull(str);
        this.context_ = str;
    }

    private void setContextBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.context_ = byteString.toStringUtf8();
    }

    private void setEvent(Event event) {
        Objects.requireNonNull(event);
        this.event_ = event;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke dynamicMethodKind, Object obj, Object obj2) {
        switch (dynamicMethodKind.ordinal()) {
            case 3:
                return new EventMessage();
            case 4:
                return new Builder();
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\t", new Object[]{"context_", "event_"});
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<EventMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (EventMessage.class) {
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

    @Override // devicegateway.grpc.EventMessageOrBuilder
    public String getContext() {
        return this.context_;
    }

    @Override // devicegateway.grpc.EventMessageOrBuilder
    public ByteString getContextBytes() {
        return ByteString.copyFromUtf8(this.context_);
    }

    @Override // devicegateway.grpc.EventMessageOrBuilder
    public Event getEvent() {
        Event event = this.event_;
        return event == null ? Event.getDefaultInstance() : event;
    }

    @Override // devicegateway.grpc.EventMessageOrBuilder
    public boolean hasEvent() {
        return this.event_ != null;
    }

    public static Builder newBuilder(EventMessage eventMessage) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(eventMessage);
    }

    public static EventMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static EventMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static EventMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static EventMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static EventMessage parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static EventMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static EventMessage parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static EventMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static EventMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static EventMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EventMessage, Builder> implements EventMessageOrBuilder {
        private Builder() {
            super(EventMessage.DEFAULT_INSTANCE);
        }

        public Builder clearContext() {
            copyOnWrite();
            ((EventMessage) this.instance).clearContext();
            return this;
        }

        public Builder clearEvent() {
            copyOnWrite();
            ((EventMessage) this.instance).clearEvent();
            return this;
        }

        @Override // devicegateway.grpc.EventMessageOrBuilder
        public String getContext() {
            return this.instance.getContext();
        }

        @Override // devicegateway.grpc.EventMessageOrBuilder
        public ByteString getContextBytes() {
            return this.instance.getContextBytes();
        }

        @Override // devicegateway.grpc.EventMessageOrBuilder
        public Event getEvent() {
            return this.instance.getEvent();
        }

        @Override // devicegateway.grpc.EventMessageOrBuilder
        public boolean hasEvent() {
            return this.instance.hasEvent();
        }

        public Builder mergeEvent(Event event) {
            copyOnWrite();
            ((EventMessage) this.instance).mergeEvent(event);
            return this;
        }

        public Builder setContext(String str) {
            copyOnWrite();
            ((EventMessage) this.instance).setContext(str);
            return this;
        }

        public Builder setContextBytes(ByteString byteString) {
            copyOnWrite();
            ((EventMessage) this.instance).setContextBytes(byteString);
            return this;
        }

        public Builder setEvent(Event event) {
            copyOnWrite();
            ((EventMessage) this.instance).setEvent(event);
            return this;
        }

        public Builder setEvent(Event.Builder builder) {
            copyOnWrite();
            ((EventMessage) this.instance).setEvent(builder.build());
            return this;
        }
    }
}
