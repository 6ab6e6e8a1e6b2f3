/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * The factory: process initialization (with the injectable logger), the builder, sources, tracks and peer
 * connections. Its Options carry the private build's codec switches (nrtcEnable*), which decide the codecs
 * the stand-in's peer connections offer and accept. Each factory runs one signaling thread on which all
 * observers of its peer connections are called. No media is captured, encoded or sent.
 */
package org.nwebrtc;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.nwebrtc.audio.AudioDeviceModule;

/** Creates peer connections, sources and tracks. */
public class PeerConnectionFactory {
    private static volatile boolean initialized;

    /** Factory options, with the private build's codec and logging switches. */
    public static class Options {
        public boolean disableEncryption;
        public int nrtcDebugLogLevel;
        public boolean nrtcEnableOpus;
        public boolean nrtcEnableAmr;
        public boolean nrtcEnableAmrWb;
        public boolean nrtcEnablePcmA;
        public boolean nrtcEnablePcmU;
        public boolean nrtcEnableVp8;
        public boolean nrtcEnableH264;
        public boolean nrtcEnableH265;
        /** Voice packet time in ms (a=ptime); 0 leaves it out. */
        public int nrtcVoiceCodecPtime;
    }

    /** Process-wide initialization options. */
    public static class InitializationOptions {
        final Context applicationContext;
        final boolean enableInternalTracer;
        final Loggable loggable;
        final Logging.Severity loggableSeverity;

        private InitializationOptions(Builder b) {
            applicationContext = b.applicationContext;
            enableInternalTracer = b.enableInternalTracer;
            loggable = b.loggable;
            loggableSeverity = b.loggableSeverity;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        /** Builder of {@link InitializationOptions}. */
        public static class Builder {
            private final Context applicationContext;
            private boolean enableInternalTracer;
            private Loggable loggable;
            private Logging.Severity loggableSeverity;

            private Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setEnableInternalTracer(boolean enable) {
                enableInternalTracer = enable;
                return this;
            }

            /** Sends the library's log messages at or above {@code severity} to {@code loggable}. */
            public Builder setInjectableLogger(Loggable loggable, Logging.Severity severity) {
                this.loggable = loggable;
                this.loggableSeverity = severity;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(this);
            }
        }
    }

    /** Initializes the library for the process; must run before a factory is built. */
    public static void initialize(InitializationOptions options) {
        if (options.loggable != null) {
            Logging.inject(options.loggable, options.loggableSeverity);
        }
        initialized = true;
        Logging.log(Logging.Severity.LS_INFO, "PeerConnectionFactory",
                "initialized, internal tracer " + (options.enableInternalTracer ? "on" : "off"));
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builder of a factory. */
    public static class Builder {
        private Options options;
        private AudioDeviceModule audioDeviceModule;
        private DefaultVideoEncoderFactory videoEncoderFactory;
        private DefaultVideoDecoderFactory videoDecoderFactory;

        private Builder() {
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) {
            this.videoEncoderFactory = factory;
            return this;
        }

        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) {
            this.videoDecoderFactory = factory;
            return this;
        }

        /** Builds the factory; throws IllegalStateException if {@link #initialize} was not called. */
        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException(
                        "PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory(options != null ? options : new Options(), audioDeviceModule,
                    videoEncoderFactory, videoDecoderFactory);
        }
    }

    /** A codec the factory offers: payload type, encoding name, clock rate, channels and fmtp. */
    static final class Codec {
        final String pt;
        final String name;
        final int clockRate;
        final int channels;
        final String fmtp;

        Codec(String pt, String name, int clockRate, int channels, String fmtp) {
            this.pt = pt;
            this.name = name;
            this.clockRate = clockRate;
            this.channels = channels;
            this.fmtp = fmtp;
        }

        String rtpmap() {
            return name + "/" + clockRate + (channels > 1 ? "/" + channels : "");
        }
    }

    final Options options;
    private final AudioDeviceModule audioDeviceModule;
    private final DefaultVideoEncoderFactory encoderFactory;
    private final DefaultVideoDecoderFactory decoderFactory;
    private final ScheduledExecutorService signalingThread;
    private volatile boolean disposed;

    private PeerConnectionFactory(Options options, AudioDeviceModule adm, DefaultVideoEncoderFactory enc,
                                  DefaultVideoDecoderFactory dec) {
        this.options = options;
        this.audioDeviceModule = adm;
        this.encoderFactory = enc;
        this.decoderFactory = dec;
        this.signalingThread = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "signaling_thread");
            t.setDaemon(true);
            return t;
        });
    }

    /** Creates a peer connection whose events go to {@code observer}; null once the factory is disposed. */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        if (disposed || rtcConfig == null || observer == null) {
            return null;
        }
        return new PeerConnection(this, rtcConfig, observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id, source);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id, source);
    }

    /** The audio device module the factory was built with (the private build's accessor). */
    public AudioDeviceModule getNrtcAudioDeviceModule() {
        return audioDeviceModule;
    }

    /** Stops the signaling thread; the factory's peer connections should be disposed first. */
    public void dispose() {
        disposed = true;
        signalingThread.shutdownNow();
    }

    // ---------------------------------------------------------------- stand-in internals

    ScheduledFuture<?> schedule(Runnable task, long delayMs) {
        if (signalingThread.isShutdown()) {
            return null;
        }
        try {
            return signalingThread.schedule(() -> {
                try {
                    task.run();
                } catch (Throwable t) {
                    Logging.log(Logging.Severity.LS_ERROR, "PeerConnection", "observer raised " + t);
                }
            }, delayMs, TimeUnit.MILLISECONDS);
        } catch (java.util.concurrent.RejectedExecutionException e) {
            return null;
        }
    }

    boolean isSignalingThread() {
        return "signaling_thread".equals(Thread.currentThread().getName());
    }

    /** Voice codecs switched on in the options, in order of preference (opus alone if none is). */
    List<Codec> audioCodecs() {
        List<Codec> list = new ArrayList<>();
        if (options.nrtcEnableOpus) {
            list.add(new Codec("111", "opus", 48000, 2, "minptime=10;useinbandfec=1"));
        }
        if (options.nrtcEnableAmrWb) {
            list.add(new Codec("100", "AMR-WB", 16000, 1, "octet-align=1"));
        }
        if (options.nrtcEnableAmr) {
            list.add(new Codec("101", "AMR", 8000, 1, "octet-align=1"));
        }
        if (options.nrtcEnablePcmU) {
            list.add(new Codec("0", "PCMU", 8000, 1, null));
        }
        if (options.nrtcEnablePcmA) {
            list.add(new Codec("8", "PCMA", 8000, 1, null));
        }
        if (list.isEmpty()) {
            list.add(new Codec("111", "opus", 48000, 2, "minptime=10;useinbandfec=1"));
        }
        list.add(new Codec("126", "telephone-event", 8000, 1, "0-15"));
        return list;
    }

    /** Video codecs switched on in the options (H264 alone if none is). */
    List<Codec> videoCodecs() {
        List<Codec> list = new ArrayList<>();
        if (options.nrtcEnableH264 && encoderFactory != null && encoderFactory.enableH264HighProfile) {
            list.add(new Codec("127", "H264", 90000, 1,
                    "level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=640c1f"));
        }
        if (options.nrtcEnableH264) {
            list.add(new Codec("102", "H264", 90000, 1,
                    "level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f"));
        }
        if (options.nrtcEnableVp8) {
            list.add(new Codec("96", "VP8", 90000, 1, null));
        }
        if (options.nrtcEnableH265) {
            list.add(new Codec("108", "H265", 90000, 1, null));
        }
        if (list.isEmpty()) {
            list.add(new Codec("102", "H264", 90000, 1,
                    "level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f"));
        }
        return list;
    }
}
