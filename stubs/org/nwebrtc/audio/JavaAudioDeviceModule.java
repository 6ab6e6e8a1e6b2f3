/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * Audio device module over AudioRecord/AudioTrack, with the private build's stream-type setting. The
 * stand-in opens no audio device (no media flows): it keeps its settings and the speaker mute state.
 */
package org.nwebrtc.audio;

import android.content.Context;
import android.media.AudioManager;

/** Java audio device module and its builder. */
public class JavaAudioDeviceModule implements AudioDeviceModule {
    /** Why AudioRecord failed to start. */
    public enum AudioRecordStartErrorCode {
        AUDIO_RECORD_START_EXCEPTION,
        AUDIO_RECORD_START_STATE_MISMATCH
    }

    /** Why AudioTrack failed to start. */
    public enum AudioTrackStartErrorCode {
        AUDIO_TRACK_START_EXCEPTION,
        AUDIO_TRACK_START_STATE_MISMATCH
    }

    /** Errors of the recording side. */
    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    /** Errors of the playout side. */
    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);
    }

    /** Builder of the module. */
    public static class Builder {
        private final Context context;
        private int sampleRate = 16000;
        private int streamType = AudioManager.STREAM_VOICE_CALL;
        private AudioRecordErrorCallback recordErrorCallback;
        private AudioTrackErrorCallback trackErrorCallback;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        /** Playout stream type (an AudioManager.STREAM_* value or a vendor stream). */
        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) {
            this.recordErrorCallback = callback;
            return this;
        }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) {
            this.trackErrorCallback = callback;
            return this;
        }

        /** Builds the module; a sample rate that is not positive is reported to the error callbacks and replaced by 16 kHz. */
        public AudioDeviceModule createAudioDeviceModule() {
            int rate = sampleRate;
            if (rate <= 0) {
                if (recordErrorCallback != null) {
                    recordErrorCallback.onWebRtcAudioRecordInitError("Invalid sample rate " + rate);
                }
                if (trackErrorCallback != null) {
                    trackErrorCallback.onWebRtcAudioTrackInitError("Invalid sample rate " + rate);
                }
                rate = 16000;
            }
            return new JavaAudioDeviceModule(context, rate, streamType);
        }
    }

    final Context context;
    final int sampleRate;
    final int streamType;
    private volatile boolean speakerMute;
    private volatile boolean released;

    private JavaAudioDeviceModule(Context context, int sampleRate, int streamType) {
        this.context = context;
        this.sampleRate = sampleRate;
        this.streamType = streamType;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public void release() {
        released = true;
    }

    @Override
    public void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    boolean isSpeakerMute() {
        return speakerMute;
    }
}
