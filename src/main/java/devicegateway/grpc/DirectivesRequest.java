/*
 * Defines a protobuf-lite message type whose static entry points all delegate to
 * GeneratedMessageLite, passing the shared DEFAULT_INSTANCE as the template. Parsing, builder
 * creation and schema lookup come back into dynamicMethod, which the runtime calls with a
 * MethodToInvoke selector. DEFAULT_INSTANCE is created and registered once in the static
 * initializer, and the parser is built lazily on first request and cached in PARSER.
 */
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

public final class DirectivesRequest extends
    GeneratedMessageLite<DirectivesRequest, DirectivesRequest.Builder> implements
    DirectivesRequestOrBuilder {
  /**
   * Private, so instances come only from NEW_MUTABLE_INSTANCE or from DEFAULT_INSTANCE.
   */
  private DirectivesRequest() {
  }

  public static DirectivesRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static DirectivesRequest.Builder newBuilder() {
    // The runtime obtains the concrete Builder through the NEW_BUILDER case of dynamicMethod.
    return (DirectivesRequest.Builder)DEFAULT_INSTANCE.createBuilder();
  }

  public static DirectivesRequest.Builder newBuilder(
          DirectivesRequest prototype) {
    // Starts the builder from the prototype's contents instead of the empty default.
    return (DirectivesRequest.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static DirectivesRequest parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
    // Each parseFrom overload hands DEFAULT_INSTANCE to the library as the template for the
    // result; malformed input surfaces as InvalidProtocolBufferException.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static DirectivesRequest parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static DirectivesRequest parseFrom(ByteString data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static DirectivesRequest parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static DirectivesRequest parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static DirectivesRequest parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static DirectivesRequest parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static DirectivesRequest parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static DirectivesRequest parseDelimitedFrom(InputStream input)
          throws IOException {
    // Reads a varint length prefix and then that many bytes, so several messages can share one
    // stream.
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static DirectivesRequest parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static DirectivesRequest parseFrom(
          CodedInputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static DirectivesRequest parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Parser<DirectivesRequest> parser() {
    // Goes through the GET_PARSER case, so repeated calls return the same cached parser.
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // Each case answers one runtime request; a selector not listed reaches the exception at the
    // end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DirectivesRequest();
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // The constant 1 reports the message as initialized on every check, so the setter case
        // below has nothing to store.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      case NEW_BUILDER: {
        return new DirectivesRequest.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        // Supplies the schema descriptor the runtime reads to parse and serialize this type; null
        // means no field objects accompany the info string.
        return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the unlocked read skips the lock once a parser exists, and the
        // re-read inside the lock keeps racing threads from storing two parsers.
        Parser<DirectivesRequest> parser = PARSER;
        if (parser == null) {
          synchronized (DirectivesRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<DirectivesRequest>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        DirectivesRequest, DirectivesRequest.Builder> implements
      DirectivesRequestOrBuilder {
    // Construct using devicegateway.grpc.DirectivesRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
  /**
   * Volatile, so a parser published under the lock is seen fully built by threads that read it
   * without locking.
   */
  private static volatile Parser<DirectivesRequest> PARSER;

  private static final DirectivesRequest DEFAULT_INSTANCE;
  static {
    // Class initialization runs this before any static method can use DEFAULT_INSTANCE;
    // registration lets the runtime look the instance up by class.
    DEFAULT_INSTANCE = new DirectivesRequest();
    GeneratedMessageLite.registerDefaultInstance(
      DirectivesRequest.class, DEFAULT_INSTANCE);
  }

}
