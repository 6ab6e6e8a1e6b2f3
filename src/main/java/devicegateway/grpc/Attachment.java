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

/**
 * One attachment chunk on the wire (protobuf lite): the parent message it belongs to, its header,
 * media type, sequence number, end flag and bytes.
 */
public final class Attachment extends
    GeneratedMessageLite<Attachment, Attachment.Builder> implements
    AttachmentOrBuilder {
  private Attachment() {
  }

  public static final int PARENTMESSAGEID_FIELD_NUMBER = 1;
  private String parentMessageId_ = "";

  @Override
  public String getParentMessageId() {
    return parentMessageId_;
  }

  @Override
  public ByteString getParentMessageIdBytes() {
    return ByteString.copyFromUtf8(parentMessageId_);
  }

  private void setParentMessageId(String value) {
    Objects.requireNonNull(value);
    parentMessageId_ = value;
  }

  private void clearParentMessageId() {
    parentMessageId_ = getDefaultInstance().getParentMessageId();
  }

  public static final int HEADER_FIELD_NUMBER = 2;
  private Header header_;

  @Override
  public boolean hasHeader() {
    return header_ != null;
  }

  @Override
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

  private void clearHeader() {
    header_ = null;
  }

  public static final int MEDIATYPE_FIELD_NUMBER = 3;
  private String mediaType_ = "";

  @Override
  public String getMediaType() {
    return mediaType_;
  }

  @Override
  public ByteString getMediaTypeBytes() {
    return ByteString.copyFromUtf8(mediaType_);
  }

  private void setMediaType(String value) {
    Objects.requireNonNull(value);
    mediaType_ = value;
  }

  private void clearMediaType() {
    mediaType_ = getDefaultInstance().getMediaType();
  }

  public static final int SEQ_FIELD_NUMBER = 4;
  private int seq_;

  @Override
  public int getSeq() {
    return seq_;
  }

  private void setSeq(int value) {
    seq_ = value;
  }

  private void clearSeq() {
    seq_ = 0;
  }

  public static final int ISEND_FIELD_NUMBER = 5;
  private boolean isEnd_;

  @Override
  public boolean getIsEnd() {
    return isEnd_;
  }

  private void setIsEnd(boolean value) {
    isEnd_ = value;
  }

  private void clearIsEnd() {
    isEnd_ = false;
  }

  public static final int CONTENT_FIELD_NUMBER = 6;
  private ByteString content_ = ByteString.EMPTY;

  @Override
  public ByteString getContent() {
    return content_;
  }

  private void setContent(ByteString value) {
    value.getClass();
    content_ = value;
  }

  private void clearContent() {
    content_ = getDefaultInstance().getContent();
  }

  public static Attachment getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Attachment, Attachment.Builder> implements
      AttachmentOrBuilder {
    // Construct using devicegateway.grpc.Attachment.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    @Override
    public String getParentMessageId() {
      return instance.getParentMessageId();
    }

    @Override
    public ByteString getParentMessageIdBytes() {
      return instance.getParentMessageIdBytes();
    }

    public Builder setParentMessageId(String value) {
      copyOnWrite();
      instance.setParentMessageId(value);
      return this;
    }

    public Builder clearParentMessageId() {
      copyOnWrite();
      instance.clearParentMessageId();
      return this;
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

    public Builder setHeader(Header.Builder builderForValue) {
      copyOnWrite();
      instance.setHeader(builderForValue.build());
      return this;
    }

    public Builder mergeHeader(Header value) {
      copyOnWrite();
      instance.mergeHeader(value);
      return this;
    }

    public Builder clearHeader() {
      copyOnWrite();
      instance.clearHeader();
      return this;
    }

    @Override
    public String getMediaType() {
      return instance.getMediaType();
    }

    @Override
    public ByteString getMediaTypeBytes() {
      return instance.getMediaTypeBytes();
    }

    public Builder setMediaType(String value) {
      copyOnWrite();
      instance.setMediaType(value);
      return this;
    }

    public Builder clearMediaType() {
      copyOnWrite();
      instance.clearMediaType();
      return this;
    }

    @Override
    public int getSeq() {
      return instance.getSeq();
    }

    public Builder setSeq(int value) {
      copyOnWrite();
      instance.setSeq(value);
      return this;
    }

    public Builder clearSeq() {
      copyOnWrite();
      instance.clearSeq();
      return this;
    }

    @Override
    public boolean getIsEnd() {
      return instance.getIsEnd();
    }

    public Builder setIsEnd(boolean value) {
      copyOnWrite();
      instance.setIsEnd(value);
      return this;
    }

    public Builder clearIsEnd() {
      copyOnWrite();
      instance.clearIsEnd();
      return this;
    }

    @Override
    public ByteString getContent() {
      return instance.getContent();
    }

    public Builder setContent(ByteString value) {
      copyOnWrite();
      instance.setContent(value);
      return this;
    }

    public Builder clearContent() {
      copyOnWrite();
      instance.clearContent();
      return this;
    }
  }

  private static volatile Parser<Attachment> PARSER;

  private static final Attachment DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Attachment();
    GeneratedMessageLite.registerDefaultInstance(
      Attachment.class, DEFAULT_INSTANCE);
  }

  public static Attachment.Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static Attachment.Builder newBuilder(Attachment prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Attachment parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Attachment parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Attachment parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Attachment parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Attachment parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Attachment parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Attachment parseFrom(InputStream input) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Attachment parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Attachment parseDelimitedFrom(InputStream input) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Attachment parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Attachment parseFrom(CodedInputStream input) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Attachment parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Parser<Attachment> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Attachment();
      }
      case NEW_BUILDER: {
        return new Attachment.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[]{
            "parentMessageId_",
            "header_",
            "mediaType_",
            "seq_",
            "isEnd_",
            "content_",
          };
          // Fields 1-6: string, message, string, int32, bool, bytes.
          String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002\t" +
              "\u0003\u0208\u0004\u0004\u0005\u0007\u0006\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Attachment> parser = PARSER;
        if (parser == null) {
          synchronized (Attachment.class) {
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
