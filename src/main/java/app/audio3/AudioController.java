package app.audio3;

import io.reactivex.rxjava3.core.Observable;

/**
 * Volume, mute and stream control; every stream-specific call takes the stream type as its first
 * argument.
 */
public interface AudioController {
    void setStreamVolume(int streamType, int vol, int flags);
    int getStreamVolume(int streamType);
    int getStreamMaxVolume(int streamType);
    int getMaxVolume2();
    /**
     * Status changes arrive here as AudioStatus values.
     */
    Observable<AudioStatus> getStatusFlow();
    void setMute(boolean value);
    void setStreamMute(int streamType, boolean mute);
    int getStreamMode(int streamType);
    int getMode();
    int getDeviceVolume(int streamType);
    int getCurrentStream();
    int getDefaultStream();
    void setStream(int streamType);
    int getStream();
    int getMinVolume();
    int getVolume2();
    boolean isStreamActive(int streamType);
    /** Sets the audio mode (AudioManager.MODE_*); the call restores the one it found with it. */
    void setMode(int mode);
    /** Turns the speakerphone on or off. */
    void setSpeakerOn(boolean on);
}
