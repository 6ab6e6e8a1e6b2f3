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

public final class Downstream extends
    GeneratedMessageLite<Downstream, Downstream.Builder> implements
    DownstreamOrBuilder {
  private Downstream() {
  }

  private int messageCase_ = 0;
  private Object message_;
  public enum MessageCase {
    DIRECTIVE_MESSAGE(1),
    ATTACHMENT_MESSAGE(2),
    MESSAGE_NOT_SET(0);
    MessageCase(int value) {
    }

  }

  public MessageCase
  getMessageCase() {
    switch (messageCase_) {
      case 0:
        return MessageCase.MESSAGE_NOT_SET;
      case 1:
        return MessageCase.DIRECTIVE_MESSAGE;
      case 2:
        return MessageCase.ATTACHMENT_MESSAGE;
      default:
        return null;
    }
  }

  private void clearMessage() {
    messageCase_ = 0;
    message_ = null;
  }

  public static final int DIRECTIVE_MESSAGE_FIELD_NUMBER = 1;
  
  public boolean hasDirectiveMessage() {
    return messageCase_ == 1;
  }
  
  public DirectiveMessage getDirectiveMessage() {
    if (messageCase_ == 1) {
      return (DirectiveMessage) message_;
    }
    return DirectiveMessage.getDefaultInstance();
  }

  private void setDirectiveMessage(DirectiveMessage value) {
    value.getClass();
  message_ = value;
    messageCase_ = 1;
  }

  private void mergeDirectiveMessage(DirectiveMessage value) {
    value.getClass();
  if (messageCase_ == 1
        && message_ != DirectiveMessage.getDefaultInstance()) {
      message_ = DirectiveMessage.newBuilder((DirectiveMessage) message_)
          .mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }
    messageCase_ = 1;
  }

  private void clearDirectiveMessage() {
    if (messageCase_ == 1) {
      messageCase_ = 0;
      message_ = null;
    }
  }

  public static final int ATTACHMENT_MESSAGE_FIELD_NUMBER = 2;
  
  public boolean hasAttachmentMessage() {
    return messageCase_ == 2;
  }
  
  public AttachmentMessage getAttachmentMessage() {
    if (messageCase_ == 2) {
      return (AttachmentMessage) message_;
    }
    return AttachmentMessage.getDefaultInstance();
  }

  private void setAttachmentMessage(AttachmentMessage value) {
    value.getClass();
  message_ = value;
    messageCase_ = 2;
  }

  private void mergeAttachmentMessage(AttachmentMessage value) {
    value.getClass();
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

  public static Downstream getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Downstream, Downstream.Builder> implements
      DownstreamOrBuilder {
    // Construct using devicegateway.grpc.Downstream.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public MessageCase
        getMessageCase() {
      return instance.getMessageCase();
    }

    public Builder clearMessage() {
      copyOnWrite();
      instance.clearMessage();
      return this;
    }


    @Override
    public boolean hasDirectiveMessage() {
      return instance.hasDirectiveMessage();
    }

    @Override
    public DirectiveMessage getDirectiveMessage() {
      return instance.getDirectiveMessage();
    }

    public Builder setDirectiveMessage(DirectiveMessage value) {
      copyOnWrite();
      instance.setDirectiveMessage(value);
      return this;
      }

    public Builder setDirectiveMessage(
        DirectiveMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setDirectiveMessage(builderForValue.build());
      return this;
    }

    public Builder mergeDirectiveMessage(DirectiveMessage value) {
      copyOnWrite();
      instance.mergeDirectiveMessage(value);
      return this;
    }

    public Builder clearDirectiveMessage() {
      copyOnWrite();
      instance.clearDirectiveMessage();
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
    private static volatile Parser<Downstream> PARSER;

    private static final Downstream DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Downstream();
    GeneratedMessageLite.registerDefaultInstance(
      Downstream.class, DEFAULT_INSTANCE);
  }

  public static Downstream.Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Downstream.Builder newBuilder(Downstream prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Downstream parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Downstream parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Downstream parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Downstream parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Downstream parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Downstream parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Downstream parseFrom(InputStream input) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Downstream parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Downstream parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Downstream parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Downstream parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Downstream parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Parser<Downstream> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Downstream();
      }
      case NEW_BUILDER: {
        return new Downstream.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[]{
            "message_",
            "messageCase_",
            DirectiveMessage.class,
            AttachmentMessage.class,
          };
          String info =
              "\0\u0002\u0001\0\u0001\u0002\u0002\0\0\0\u0001<\0\u0002<\0";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Downstream> parser = PARSER;
        if (parser == null) {
          synchronized (Downstream.class) {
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
