/*
 * Receives a slice of PCM bytes along with the channel count and sample rate.
 */
package app.player2;

public interface PcmDataListener {
    void onPcmData(byte[] buffer, int offset, int size, int channelCount, int sampleRate);
}
