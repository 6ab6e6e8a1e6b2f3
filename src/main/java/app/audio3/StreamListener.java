/*
 * Callbacks for a change of volume level or of stream type.
 */
package app.audio3;

public interface StreamListener {
    void onVolumeChanged(int newVolume);
    void onStreamChanged(int streamType);
}
