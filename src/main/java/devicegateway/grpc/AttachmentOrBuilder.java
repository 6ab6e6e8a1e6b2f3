package devicegateway.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

/**
 * Each string field also has a ByteString getter for its raw encoded form; only header has a
 * presence check.
 */
public interface AttachmentOrBuilder {

  /**
   * @return The parentMessageId.
   */
  String getParentMessageId();
  /**
   * @return The bytes for parentMessageId.
   */
  ByteString
      getParentMessageIdBytes();

  /**
   * @return Whether the header field is set.
   */
  boolean hasHeader();
  /**
   * @return The header.
   */
  Header getHeader();

  /**
   * @return The mediaType.
   */
  String getMediaType();
  /**
   * @return The bytes for mediaType.
   */
  ByteString
      getMediaTypeBytes();

  /**
   * @return The seq.
   */
  int getSeq();

  /**
   * @return The isEnd.
   */
  boolean getIsEnd();

  /**
   * @return The content.
   */
  ByteString getContent();

  /**
   * Mirrors MessageLite, so holders of this interface need not cast.
   */
  MessageLite getDefaultInstanceForType();

  boolean isInitialized();
}
