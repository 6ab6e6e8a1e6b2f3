/*
 * Immutable description of raw PCM audio by sample rate, bits per sample and channel count, with
 * byte-rate math and value equality.
 */
package hb;

public final class PcmAudioFormat {
    public final int bitsPerSample;
    public final int numChannels;
    public final int sampleRateHz;

    public PcmAudioFormat(int sampleRateHz, int bitsPerSample, int numChannels) {
        this.sampleRateHz = sampleRateHz;
        this.bitsPerSample = bitsPerSample;
        this.numChannels = numChannels;
    }

    /** Bytes of one millisecond of audio, e.g. 32 for 16 kHz 16-bit mono. */
    public int bytesPerMillis() {
        // Integer division truncates twice: 12-bit samples count as one byte, and 22050 Hz 16-bit
        // mono gives 44100 / 1000 = 44, dropping the fraction.
        return sampleRateHz * (bitsPerSample / 8) * numChannels / 1000;
    }

    /**
     * Equal only when all three fields match, in step with hashCode.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PcmAudioFormat)) {
            return false;
        }
        PcmAudioFormat pcmAudioFormat = (PcmAudioFormat) obj;
        if (this.sampleRateHz != pcmAudioFormat.sampleRateHz) {
            return false;
        }
        if (this.bitsPerSample != pcmAudioFormat.bitsPerSample) {
            return false;
        }
        return this.numChannels == pcmAudioFormat.numChannels;
    }

    public int hashCode() {
        // Combines fields as (rate * 31 + bits) * 31 + channels; 16000 Hz, 16-bit, mono gives
        // 15376497.
        return Integer.hashCode(this.numChannels) + (Integer.hashCode(this.sampleRateHz) * 31 + Integer.hashCode(this.bitsPerSample)) * 31;
    }

    public String toString() {
        // The label reads AudioFormat, not the class name, e.g. AudioFormat(sampleRateHz=16000,
        // bitsPerSample=16, numChannels=1).
        StringBuilder x = new StringBuilder("AudioFormat(sampleRateHz=");
        x.append(this.sampleRateHz);
        x.append(", bitsPerSample=");
        x.append(this.bitsPerSample);
        x.append(", numChannels=");
        return x.append(this.numChannels).append(')').toString();
    }
}
