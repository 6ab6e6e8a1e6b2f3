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

public final class AttachmentMessage extends
    GeneratedMessageLite<AttachmentMessage, AttachmentMessage.Builder> implements
    AttachmentMessageOrBuilder {
  private AttachmentMessage() {
  }
  public static final int ATTACHMENT_FIELD_NUMBER = 1;
  private Attachment attachment_;

  @Override
  public boolean hasAttachment() {
    return attachment_ != null;
  }

  @Override
  public Attachment getAttachment() {
    return attachment_ == null ? Attachment.getDefaultInstance() : attachment_;
  }

  private void setAttachment(Attachment value) {
    value.getClass();
  attachment_ = value;
    }

  @SuppressWarnings("ReferenceEquality")
  private void mergeAttachment(Attachment value) {
    value.getClass();
  if (attachment_ != null &&
        attachment_ != Attachment.getDefaultInstance()) {
      attachment_ =
        Attachment.newBuilder(attachment_).mergeFrom(value).buildPartial();
    } else {
      attachment_ = value;
    }
  }

  private void clearAttachment() { attachment_ = null; }

  public static AttachmentMessage parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static AttachmentMessage parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AttachmentMessage parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static AttachmentMessage parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AttachmentMessage parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static AttachmentMessage parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AttachmentMessage parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static AttachmentMessage parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AttachmentMessage parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static AttachmentMessage parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static AttachmentMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
  }

  public static AttachmentMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(AttachmentMessage prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        AttachmentMessage, Builder> implements
      AttachmentMessageOrBuilder {
    // Construct using devicegateway.grpc.AttachmentMessage.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasAttachment() {
      return instance.hasAttachment();
    }

    @Override
    public Attachment getAttachment() {
      return instance.getAttachment();
    }

    public Builder setAttachment(Attachment value) {
      copyOnWrite();
      instance.setAttachment(value);
      return this;
      }

    public Builder setAttachment(
        Attachment.Builder builderForValue) {
      copyOnWrite();
      instance.setAttachment(builderForValue.build());
      return this;
    }

    public Builder mergeAttachment(Attachment value) {
      copyOnWrite();
      instance.mergeAttachment(value);
      return this;
    }

    public Builder clearAttachment() { copyOnWrite();
      instance.clearAttachment();
      return this;}
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AttachmentMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "attachment_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<AttachmentMessage> parser = PARSER;
        if (parser == null) {
          synchronized (AttachmentMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<AttachmentMessage>(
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


  private static final AttachmentMessage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new AttachmentMessage();
    GeneratedMessageLite.registerDefaultInstance(
      AttachmentMessage.class, DEFAULT_INSTANCE);
  }

  public static AttachmentMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<AttachmentMessage> PARSER;

  public static Parser<AttachmentMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
