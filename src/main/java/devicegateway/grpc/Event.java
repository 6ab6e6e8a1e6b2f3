package devicegateway.grpc;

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

public final class Event extends
    GeneratedMessageLite<Event, Event.Builder> implements
    EventOrBuilder {
  private Event() {
  }

  public static final int HEADER_FIELD_NUMBER = 1;
  private Header header_;
  
  public boolean hasHeader() {
    return header_ != null;
  }
  
  public Header getHeader() {
    return header_ == null ? Header.getDefaultInstance() : header_;
  }

  private void setHeader(Header value) {
    value.getClass();
  header_ = value;
    }

  private void mergeHeader(Header value) {
    value.getClass();
  if (header_ != null &&
        header_ != Header.getDefaultInstance()) {
      header_ =
        Header.newBuilder(header_).mergeFrom(value).buildPartial();
    } else {
      header_ = value;
    }
  }

  private void clearHeader() {  header_ = null;
  }

  public static final int PAYLOAD_FIELD_NUMBER = 2;
  private String payload_ = "";
  
  public String getPayload() {
    return payload_;
  }
  
  public ByteString
      getPayloadBytes() {
    return ByteString.copyFromUtf8(payload_);
  }

  private void setPayload(
      String value) {
    Objects.requireNonNull(value);

    payload_ = value;
  }

  private void clearPayload() {

    payload_ = getDefaultInstance().getPayload();
  }

  private void setPayloadBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    payload_ = value.toStringUtf8();

  }

  public static Event getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Event, Event.Builder> implements
      EventOrBuilder {
    // Construct using devicegateway.grpc.Event.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasHeader() {
      return instance.hasHeader();
    }
    @Override
    public Header getHeader() {
      return instance.getHeader();
    }
    public Builder setHeader(Header value) {
      copyOnWrite();
      instance.setHeader(value);
      return this;
      }
    public Builder setHeader(
        Header.Builder builderForValue) {
      copyOnWrite();
      instance.setHeader(builderForValue.build());
      return this;
    }
    public Builder mergeHeader(Header value) {
      copyOnWrite();
      instance.mergeHeader(value);
      return this;
    }
    public Builder clearHeader() {  copyOnWrite();
      instance.clearHeader();
      return this;
    }

    @Override
    public String getPayload() {
      return instance.getPayload();
    }

    @Override
    public ByteString
        getPayloadBytes() {
      return instance.getPayloadBytes();
    }

    public Builder setPayload(
        String value) {
      copyOnWrite();
      instance.setPayload(value);
      return this;
    }

    public Builder clearPayload() {  copyOnWrite();
      instance.clearPayload();
      return this;
    }

    public Builder setPayloadBytes(
        ByteString value) {
      copyOnWrite();
      instance.setPayloadBytes(value);
      return this;
    }

  }
    private static volatile Parser<Event> PARSER;

    private static final Event DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Event();
    GeneratedMessageLite.registerDefaultInstance(
      Event.class, DEFAULT_INSTANCE);
  }

  public static Event.Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Event.Builder newBuilder(Event prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Event parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Event parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Event parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Event parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Event parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Event parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Event parseFrom(InputStream input) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Event parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Event parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Event parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Event parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Event parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Parser<Event> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Event();
      }
      case NEW_BUILDER: {
        return new Event.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[]{
            "header_",
            "payload_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Event> parser = PARSER;
        if (parser == null) {
          synchronized (Event.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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



}
