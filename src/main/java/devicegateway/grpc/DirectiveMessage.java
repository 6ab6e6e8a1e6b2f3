package devicegateway.grpc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class DirectiveMessage extends
        GeneratedMessageLite<DirectiveMessage, DirectiveMessage.Builder> implements
        DirectiveMessageOrBuilder {
    public static final int DIRECTIVES_FIELD_NUMBER = 1;
    private static final DirectiveMessage DEFAULT_INSTANCE =
            new DirectiveMessage();
    private static volatile Parser<DirectiveMessage> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(DirectiveMessage.class, DEFAULT_INSTANCE);
    }

    private Internal.ProtobufList<Directive> directives_ =
            emptyProtobufList();

    private DirectiveMessage() {
    }


    /**
     * <code>repeated Directive directives = 1;</code>
     */
    @Override
    public List<Directive> getDirectivesList() {
        return directives_;
    }

    /**
     * <code>repeated Directive directives = 1;</code>
     */
    public List<? extends DirectiveOrBuilder>
    getDirectivesOrBuilderList() {
        return directives_;
    }

    /**
     * <code>repeated Directive directives = 1;</code>
     */
    @Override
    public int getDirectivesCount() {
        return directives_.size();
    }

    /**
     * <code>repeated Directive directives = 1;</code>
     */
    @Override
    public Directive getDirectives(int index) {
        return directives_.get(index);
    }

    /**
     * <code>repeated Directive directives = 1;</code>
     */
    public DirectiveOrBuilder getDirectivesOrBuilder(
            int index) {
        return directives_.get(index);
    }

    /**
     * Replaces the directives list with a mutable copy if it is not modifiable.
     */
    private void ensureDirectivesIsMutable() {
        Internal.ProtobufList<Directive> tmp = directives_;
        if (!tmp.isModifiable()) {
            directives_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated Directive directives = 1;</code>
     */
    private void setDirectives(
            int index, Directive value) {
        Objects.requireNonNull(value);
        ensureDirectivesIsMutable();
        directives_.set(index, value);
    }

    /**
     * <code>repeated Directive directives = 1;</code>
     */
    private void addDirectives(Directive value) {
        Objects.requireNonNull(value);
        ensureDirectivesIsMutable();
        directives_.add(value);
    }

    /**
     * <code>repeated Directive directives = 1;</code>
     */
    private void addDirectives(
            int index, Directive value) {
        Objects.requireNonNull(value);
        ensureDirectivesIsMutable();
        directives_.add(index, value);
    }

    /**
     * <code>repeated Directive directives = 1;</code>
     */
    private void addAllDirectives(
            final Iterable<? extends Directive> values) {
        ensureDirectivesIsMutable();
        AbstractMessageLite.addAll(
                values, directives_);
    }

    /**
     * <code>repeated Directive directives = 1;</code>
     */
    private void clearDirectives() {
        directives_ = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * <code>repeated Directive directives = 1;</code>
     */
    private void removeDirectives(
            int index) {
        ensureDirectivesIsMutable();
        directives_.remove(index);
    }

    public static DirectiveMessage parseFrom(
            final ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DirectiveMessage parseFrom(
            final ByteBuffer data,
            final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DirectiveMessage parseFrom(
            final ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DirectiveMessage parseFrom(
            final ByteString data,
            final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DirectiveMessage parseFrom(final byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DirectiveMessage parseFrom(
            final byte[] data,
            final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DirectiveMessage parseFrom(final InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DirectiveMessage parseFrom(
            final InputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DirectiveMessage parseDelimitedFrom(final InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DirectiveMessage parseDelimitedFrom(
            final InputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DirectiveMessage parseFrom(final CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DirectiveMessage parseFrom(
            final CodedInputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(final DirectiveMessage prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DirectiveMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DirectiveMessage> parser() {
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
                        "directives_",
                        Directive.class,
                };
                final String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case 3:
                return new DirectiveMessage();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<DirectiveMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (DirectiveMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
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
                    DirectiveMessage, Builder> implements
            DirectiveMessageOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>repeated Directive directives = 1;</code>
         */
        @Override
        public List<Directive> getDirectivesList() {
            return Collections.unmodifiableList(
                    instance.getDirectivesList());
        }

        /**
         * <code>repeated Directive directives = 1;</code>
         */
        @Override
        public int getDirectivesCount() {
            return instance.getDirectivesCount();
        }

        /**
         * <code>repeated Directive directives = 1;</code>
         */
        @Override
        public Directive getDirectives(int index) {
            return instance.getDirectives(index);
        }

        /**
         * <code>repeated Directive directives = 1;</code>
         */
        public Builder setDirectives(
                int index, Directive value) {
            copyOnWrite();
            instance.setDirectives(index, value);
            return this;
        }

        /**
         * <code>repeated Directive directives = 1;</code>
         */
        public Builder setDirectives(
                int index, Directive.Builder builderForValue) {
            copyOnWrite();
            instance.setDirectives(index, builderForValue.build());
            return this;
        }

        /**
         * <code>repeated Directive directives = 1;</code>
         */
        public Builder addDirectives(Directive value) {
            copyOnWrite();
            instance.addDirectives(value);
            return this;
        }

        /**
         * <code>repeated Directive directives = 1;</code>
         */
        public Builder addDirectives(
                int index, Directive value) {
            copyOnWrite();
            instance.addDirectives(index, value);
            return this;
        }

        /**
         * <code>repeated Directive directives = 1;</code>
         */
        public Builder addDirectives(
                Directive.Builder builderForValue) {
            copyOnWrite();
            instance.addDirectives(builderForValue.build());
            return this;
        }

        /**
         * <code>repeated Directive directives = 1;</code>
         */
        public Builder addDirectives(
                int index, Directive.Builder builderForValue) {
            copyOnWrite();
            instance.addDirectives(index, builderForValue.build());
            return this;
        }

        /**
         * <code>repeated Directive directives = 1;</code>
         */
        public Builder addAllDirectives(
                final Iterable<? extends Directive> values) {
            copyOnWrite();
            instance.addAllDirectives(values);
            return this;
        }

        /**
         * <code>repeated Directive directives = 1;</code>
         */
        public Builder clearDirectives() {
            copyOnWrite();
            instance.clearDirectives();
            return this;
        }

        /**
         * <code>repeated Directive directives = 1;</code>
         */
        public Builder removeDirectives(
                int index) {
            copyOnWrite();
            instance.removeDirectives(index);
            return this;
        }
    }
}
