package devicegateway.grpc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class CrashReportRequest extends GeneratedMessageLite<CrashReportRequest, CrashReportRequest.Builder> implements CrashReportRequestOrBuilder {
    public static final int CRASH_REPORT_FIELD_NUMBER = 1;
    private static final CrashReportRequest DEFAULT_INSTANCE;
    private static volatile Parser<CrashReportRequest> PARSER = null;

    public interface CrashReportOrBuilder {
        MessageLite getDefaultInstanceForType();

        String getDetail();

        ByteString getDetailBytes();

        String getDeviceId();

        ByteString getDeviceIdBytes();

        CrashReport.Level getLevel();

        int getLevelValue();

        String getMessage();

        ByteString getMessageBytes();

        boolean isInitialized();
    }

    private CrashReportRequest() {
    }

    private Internal.ProtobufList<CrashReport> crashReport_ = emptyProtobufList();

    @Override
    public List<CrashReport> getCrashReportList() {
        return this.crashReport_;
    }

    public List<? extends CrashReportOrBuilder> getCrashReportOrBuilderList() {
        return this.crashReport_;
    }

    @Override
    public int getCrashReportCount() {
        return this.crashReport_.size();
    }

    @Override
    public CrashReport getCrashReport(int i) {
        return this.crashReport_.get(i);
    }

    public CrashReportOrBuilder getCrashReportOrBuilder(int i) {
        return this.crashReport_.get(i);
    }

    private void ensureCrashReportIsMutable() {
        if (!this.crashReport_.isModifiable()) {
            this.crashReport_ = mutableCopy(this.crashReport_);
        }
    }

    private void setCrashReport(int i, CrashReport crashReport) {
        if (crashReport != null) {
            ensureCrashReportIsMutable();
            this.crashReport_.set(i, crashReport);
            return;
        }
        throw new NullPointerException();
    }

    private void addCrashReport(CrashReport crashReport) {
        if (crashReport != null) {
            ensureCrashReportIsMutable();
            this.crashReport_.add(crashReport);
            return;
        }
        throw new NullPointerException();
    }

    private void addCrashReport(int i, CrashReport crashReport) {
        if (crashReport != null) {
            ensureCrashReportIsMutable();
            this.crashReport_.add(i, crashReport);
            return;
        }
        throw new NullPointerException();
    }

    private void addAllCrashReport(Iterable<? extends CrashReport> iterable) {
        ensureCrashReportIsMutable();
        AbstractMessageLite.addAll(iterable, this.crashReport_);
    }

    private void clearCrashReport() {
        this.crashReport_ = emptyProtobufList();
    }

    private void removeCrashReport(int i) {
        ensureCrashReportIsMutable();
        this.crashReport_.remove(i);
    }

    public static CrashReportRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (CrashReportRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static CrashReportRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (CrashReportRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static CrashReportRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (CrashReportRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static CrashReportRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (CrashReportRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static CrashReportRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (CrashReportRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static CrashReportRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (CrashReportRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static CrashReportRequest parseFrom(InputStream inputStream) throws IOException {
        return (CrashReportRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static CrashReportRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (CrashReportRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static CrashReportRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (CrashReportRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static CrashReportRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (CrashReportRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static CrashReportRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (CrashReportRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static CrashReportRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (CrashReportRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(CrashReportRequest crashReportRequest) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(crashReportRequest);
    }

    // Cases are the ordinals of the requested method.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method.ordinal()) {
            case 3:
                return new CrashReportRequest();
            case 4:
                return new Builder();
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", new Object[]{"crashReport_", CrashReport.class});
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<CrashReportRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (CrashReportRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 0:
                return (byte) 1;
            case 1:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static CrashReportRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CrashReportRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CrashReportRequest, Builder> implements CrashReportRequestOrBuilder {
        private Builder() {
            super(CrashReportRequest.DEFAULT_INSTANCE);
        }

        @Override
        public List<CrashReport> getCrashReportList() {
            return Collections.unmodifiableList(((CrashReportRequest) this.instance).getCrashReportList());
        }

        @Override
        public int getCrashReportCount() {
            return ((CrashReportRequest) this.instance).getCrashReportCount();
        }

        @Override
        public CrashReport getCrashReport(int i) {
            return ((CrashReportRequest) this.instance).getCrashReport(i);
        }

        public Builder setCrashReport(int i, CrashReport crashReport) {
            copyOnWrite();
            ((CrashReportRequest) this.instance).setCrashReport(i, crashReport);
            return this;
        }

        public Builder setCrashReport(int i, CrashReport.Builder builder) {
            copyOnWrite();
            ((CrashReportRequest) this.instance).setCrashReport(i, builder.build());
            return this;
        }

        public Builder addCrashReport(CrashReport crashReport) {
            copyOnWrite();
            ((CrashReportRequest) this.instance).addCrashReport(crashReport);
            return this;
        }

        public Builder addCrashReport(int i, CrashReport crashReport) {
            copyOnWrite();
            ((CrashReportRequest) this.instance).addCrashReport(i, crashReport);
            return this;
        }

        public Builder addCrashReport(CrashReport.Builder builder) {
            copyOnWrite();
            ((CrashReportRequest) this.instance).addCrashReport(builder.build());
            return this;
        }

        public Builder addCrashReport(int i, CrashReport.Builder builder) {
            copyOnWrite();
            ((CrashReportRequest) this.instance).addCrashReport(i, builder.build());
            return this;
        }

        public Builder addAllCrashReport(Iterable<? extends CrashReport> iterable) {
            copyOnWrite();
            ((CrashReportRequest) this.instance).addAllCrashReport(iterable);
            return this;
        }

        public Builder clearCrashReport() {
            copyOnWrite();
            ((CrashReportRequest) this.instance).clearCrashReport();
            return this;
        }

        public Builder removeCrashReport(int i) {
            copyOnWrite();
            ((CrashReportRequest) this.instance).removeCrashReport(i);
            return this;
        }
    }

    static {
        CrashReportRequest crashReportRequest = new CrashReportRequest();
        DEFAULT_INSTANCE = crashReportRequest;
        GeneratedMessageLite.registerDefaultInstance(CrashReportRequest.class, crashReportRequest);
    }

    public static final class CrashReport extends GeneratedMessageLite<CrashReport, CrashReport.Builder> implements CrashReportOrBuilder {
        public static final int DETAIL_FIELD_NUMBER = 4;
        public static final int DEVICE_ID_FIELD_NUMBER = 5;
        public static final int LEVEL_FIELD_NUMBER = 1;
        public static final int MESSAGE_FIELD_NUMBER = 3;
        private static final CrashReport DEFAULT_INSTANCE;
        private static volatile Parser<CrashReport> PARSER = null;
        private String deviceId_ = "";
        private String detail_ = "";
        private int level_;
        private String message_ = "";

        private CrashReport() {
        }

        @Override
        public int getLevelValue() {
            return this.level_;
        }

        @Override
        public Level getLevel() {
            Level forNumber = Level.forNumber(this.level_);
            return forNumber == null ? Level.UNRECOGNIZED : forNumber;
        }

        private void setLevelValue(int i) {
            this.level_ = i;
        }

        private void setLevel(Level level) {
            this.level_ = level.getNumber();
        }

        private void clearLevel() {
            this.level_ = 0;
        }

        @Override
        public String getMessage() {
            return this.message_;
        }

        @Override
        public ByteString getMessageBytes() {
            return ByteString.copyFromUtf8(this.message_);
        }

        private void setMessage(String str) {
            if (str != null) {
                this.message_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void setMessageBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.message_ = byteString.toStringUtf8();
        }

        private void clearMessage() {
            this.message_ = getDefaultInstance().getMessage();
        }

        @Override
        public String getDetail() {
            return this.detail_;
        }

        @Override
        public ByteString getDetailBytes() {
            return ByteString.copyFromUtf8(this.detail_);
        }

        private void setDetail(String str) {
            if (str != null) {
                this.detail_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void setDetailBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.detail_ = byteString.toStringUtf8();
        }

        private void clearDetail() {
            this.detail_ = getDefaultInstance().getDetail();
        }

        @Override
        public String getDeviceId() {
            return this.deviceId_;
        }

        @Override
        public ByteString getDeviceIdBytes() {
            return ByteString.copyFromUtf8(this.deviceId_);
        }

        private void setDeviceId(String str) {
            if (str != null) {
                this.deviceId_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void setDeviceIdBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.deviceId_ = byteString.toStringUtf8();
        }

        private void clearDeviceId() {
            this.deviceId_ = getDefaultInstance().getDeviceId();
        }

        public static CrashReport parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return (CrashReport) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static CrashReport parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (CrashReport) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static CrashReport parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (CrashReport) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static CrashReport parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (CrashReport) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static CrashReport parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return (CrashReport) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static CrashReport parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (CrashReport) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static CrashReport parseFrom(InputStream inputStream) throws IOException {
            return (CrashReport) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static CrashReport parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (CrashReport) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static CrashReport parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (CrashReport) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static CrashReport parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (CrashReport) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static CrashReport parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (CrashReport) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static CrashReport parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (CrashReport) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CrashReport crashReport) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(crashReport);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CrashReport, Builder> implements CrashReportOrBuilder {
            private Builder() {
                super(CrashReport.DEFAULT_INSTANCE);
            }

            @Override
            public int getLevelValue() {
                return ((CrashReport) this.instance).getLevelValue();
            }

            public Builder setLevelValue(int i) {
                copyOnWrite();
                ((CrashReport) this.instance).setLevelValue(i);
                return this;
            }

            @Override
            public Level getLevel() {
                return ((CrashReport) this.instance).getLevel();
            }

            public Builder setLevel(Level level) {
                copyOnWrite();
                ((CrashReport) this.instance).setLevel(level);
                return this;
            }

            public Builder clearLevel() {
                copyOnWrite();
                ((CrashReport) this.instance).clearLevel();
                return this;
            }

            @Override
            public String getMessage() {
                return ((CrashReport) this.instance).getMessage();
            }

            @Override
            public ByteString getMessageBytes() {
                return ((CrashReport) this.instance).getMessageBytes();
            }

            public Builder setMessage(String str) {
                copyOnWrite();
                ((CrashReport) this.instance).setMessage(str);
                return this;
            }

            public Builder setMessageBytes(ByteString byteString) {
                copyOnWrite();
                ((CrashReport) this.instance).setMessageBytes(byteString);
                return this;
            }

            public Builder clearMessage() {
                copyOnWrite();
                ((CrashReport) this.instance).clearMessage();
                return this;
            }

            @Override
            public String getDetail() {
                return ((CrashReport) this.instance).getDetail();
            }

            @Override
            public ByteString getDetailBytes() {
                return ((CrashReport) this.instance).getDetailBytes();
            }

            public Builder setDetail(String str) {
                copyOnWrite();
                ((CrashReport) this.instance).setDetail(str);
                return this;
            }

            public Builder setDetailBytes(ByteString byteString) {
                copyOnWrite();
                ((CrashReport) this.instance).setDetailBytes(byteString);
                return this;
            }

            public Builder clearDetail() {
                copyOnWrite();
                ((CrashReport) this.instance).clearDetail();
                return this;
            }

            @Override
            public String getDeviceId() {
                return ((CrashReport) this.instance).getDeviceId();
            }

            @Override
            public ByteString getDeviceIdBytes() {
                return ((CrashReport) this.instance).getDeviceIdBytes();
            }

            public Builder setDeviceId(String str) {
                copyOnWrite();
                ((CrashReport) this.instance).setDeviceId(str);
                return this;
            }

            public Builder setDeviceIdBytes(ByteString byteString) {
                copyOnWrite();
                ((CrashReport) this.instance).setDeviceIdBytes(byteString);
                return this;
            }

            public Builder clearDeviceId() {
                copyOnWrite();
                ((CrashReport) this.instance).clearDeviceId();
                return this;
            }
        }

        // Cases are the ordinals of the requested method.
        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
            switch (method.ordinal()) {
                case 3:
                    return new CrashReport();
                case 4:
                    return new Builder();
                case 2:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0005\u0004\0\0\0\u0001\f\u0003\u0208\u0004\u0208\u0005\u0208", new Object[]{"level_", "message_", "detail_", "deviceId_"});
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<CrashReport> parser = PARSER;
                    if (parser == null) {
                        synchronized (CrashReport.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static CrashReport getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CrashReport> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public enum Level implements Internal.EnumLite {
            ERROR(0),
            WARN(1),
            INFO(2),
            DEBUG(3),
            TRACE(4),
            UNRECOGNIZED(-1);
            
            public static final int DEBUG_VALUE = 3;
            public static final int ERROR_VALUE = 0;
            public static final int INFO_VALUE = 2;
            public static final int TRACE_VALUE = 4;
            public static final int WARN_VALUE = 1;
            private static final Internal.EnumLiteMap<Level> internalValueMap = new Internal.EnumLiteMap<Level>() {
                @Override
                public Level findValueByNumber(int i) {
                    return Level.forNumber(i);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static Level valueOf(int i) {
                return forNumber(i);
            }

            public static Level forNumber(int i) {
                switch (i) {
                    case 0:
                        return ERROR;
                    case 1:
                        return WARN;
                    case 2:
                        return INFO;
                    case 3:
                        return DEBUG;
                    case 4:
                        return TRACE;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Level> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return LevelVerifier.INSTANCE;
            }

            public static final class LevelVerifier implements Internal.EnumVerifier {
                public static final Internal.EnumVerifier INSTANCE = new LevelVerifier();

                private LevelVerifier() {
                }

                @Override
                public boolean isInRange(int i) {
                    return Level.forNumber(i) != null;
                }
            }

            private Level(int i) {
                this.value = i;
            }
        }

        static {
            CrashReport crashReport = new CrashReport();
            DEFAULT_INSTANCE = crashReport;
            GeneratedMessageLite.registerDefaultInstance(CrashReport.class, crashReport);
        }
    }
}
