/*
 * Defines the three calls once, as static method descriptors shared by the client stub and the
 * server base, so both ends agree on full names, call types and marshallers. A device calls
 * through a Stub from newStub. A gateway extends ServiceImplBase, whose bindService maps each
 * descriptor to the matching abstract handler. The descriptors hold no per-call state.
 */
package devicegateway.grpc;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

/**
 * The device gateway's gRPC service, written from its messages: {@code Events} streams the
 * device's events and attachments up and the gateway's answers down, {@code Directives} keeps a
 * stream open for the directives the gateway starts itself, {@code Ping} keeps the connection
 * alive. Messages go through the lite protobuf marshaller.
 */
public final class DeviceGatewayServiceGrpc {
    private DeviceGatewayServiceGrpc() {
    }

    /**
     * Prefix of every full method name, for example
     * devicegateway.grpc.DeviceGatewayService/Events; client and server must match it exactly.
     */
    public static final String SERVICE_NAME = "devicegateway.grpc.DeviceGatewayService";

    /**
     * Bidirectional: either side may send any number of messages, and each marshaller parses with
     * the given default instance as its prototype.
     */
    public static final MethodDescriptor<Upstream, Downstream> EVENTS =
            MethodDescriptor.<Upstream, Downstream>newBuilder()
                    .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Events"))
                    .setRequestMarshaller(ProtoLiteUtils.marshaller(Upstream.getDefaultInstance()))
                    .setResponseMarshaller(ProtoLiteUtils.marshaller(Downstream.getDefaultInstance()))
                    .build();

    /**
     * Server streaming: one DirectivesRequest goes in, and any number of Downstream messages come
     * out until the gateway ends the stream.
     */
    public static final MethodDescriptor<DirectivesRequest, Downstream> DIRECTIVES =
            MethodDescriptor.<DirectivesRequest, Downstream>newBuilder()
                    .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Directives"))
                    .setRequestMarshaller(ProtoLiteUtils.marshaller(DirectivesRequest.getDefaultInstance()))
                    .setResponseMarshaller(ProtoLiteUtils.marshaller(Downstream.getDefaultInstance()))
                    .build();

    /**
     * Unary: exactly one PingRequest and one PingResponse per call.
     */
    public static final MethodDescriptor<PingRequest, PingResponse> PING =
            MethodDescriptor.<PingRequest, PingResponse>newBuilder()
                    .setType(MethodDescriptor.MethodType.UNARY)
                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Ping"))
                    .setRequestMarshaller(ProtoLiteUtils.marshaller(PingRequest.getDefaultInstance()))
                    .setResponseMarshaller(ProtoLiteUtils.marshaller(PingResponse.getDefaultInstance()))
                    .build();

    public static Stub newStub(Channel channel) {
        // CallOptions.DEFAULT sets no deadline; callers derive stubs with other options through
        // the AbstractStub with-methods.
        return new Stub(channel, CallOptions.DEFAULT);
    }

    /** The device's side of the service. */
    public static final class Stub extends AbstractStub<Stub> {
        private Stub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls this to build the copy returned by its with-methods, so that copy is
         * still a Stub.
         */
        @Override
        protected Stub build(Channel channel, CallOptions callOptions) {
            return new Stub(channel, callOptions);
        }

        public StreamObserver<Upstream> events(StreamObserver<Downstream> responseObserver) {
            // The call starts at once. Upstream messages go out through the returned observer,
            // which the caller completes to half-close; Downstream messages, the end and any error
            // arrive on responseObserver.
            return ClientCalls.asyncBidiStreamingCall(getChannel().newCall(EVENTS, getCallOptions()), responseObserver);
        }

        public void directives(DirectivesRequest request, StreamObserver<Downstream> responseObserver) {
            // Returns at once; the stream's messages and its end arrive on responseObserver.
            ClientCalls.asyncServerStreamingCall(getChannel().newCall(DIRECTIVES, getCallOptions()), request, responseObserver);
        }

        public void ping(PingRequest request, StreamObserver<PingResponse> responseObserver) {
            // The single response, then completion or an error, arrives on responseObserver.
            ClientCalls.asyncUnaryCall(getChannel().newCall(PING, getCallOptions()), request, responseObserver);
        }
    }

    /** The gateway's side of the service. */
    public abstract static class ServiceImplBase implements BindableService {
        /**
         * Returns the observer that receives the device's Upstream messages; answers go out
         * through responseObserver.
         */
        public abstract StreamObserver<Upstream> events(StreamObserver<Downstream> responseObserver);

        public abstract void directives(DirectivesRequest request, StreamObserver<Downstream> responseObserver);

        public abstract void ping(PingRequest request, StreamObserver<PingResponse> responseObserver);

        @Override
        public final ServerServiceDefinition bindService() {
            // Final, so the binding stays tied to the descriptors; the method references send each
            // call to the subclass's override.
            return ServerServiceDefinition.builder(SERVICE_NAME)
                    .addMethod(EVENTS, ServerCalls.asyncBidiStreamingCall(this::events))
                    .addMethod(DIRECTIVES, ServerCalls.asyncServerStreamingCall(this::directives))
                    .addMethod(PING, ServerCalls.asyncUnaryCall(this::ping))
                    .build();
        }
    }
}
