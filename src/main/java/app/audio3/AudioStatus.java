package app.audio3;

/**
 * Immutable value; equals and hashCode both use stream, volume and mute, so keep them in step when
 * adding a field.
 */
public final class AudioStatus {
    
    public final boolean mute;
    public final int stream;
    public final int volume;
    
    public AudioStatus(int stream, int volume, boolean mute) {
        super();
        this.stream = stream;
        this.volume = volume;
        this.mute = mute;
    }
    
    /** The stream the change came on, as the volume-beep filter compares it with the stream types. */
    public int getType() {
        return this.stream;
    }

    /**
     * True when the stream is muted (or at zero), so the change needs no volume beep; the third
     * constructor argument.
     */
    public boolean getHandled() {
        return this.mute;
    }

    public int hashCode() {
        final int hash = 31 * Integer.hashCode(this.stream) + Integer.hashCode(this.volume);
        // Mute adds 1 or 0; for example stream 3, volume 5, muted gives 31*(31*3+5)+1 = 3039.
        return (31 * hash + (this.mute ? 1 : 0));
    }
    
    public String toString() {
        return "AudioStatus(stream=" +
            this.stream +
            ", volume=" +
            this.volume +
            ", mute=" +
            this.mute +
            ')';
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioStatus)) {
            return false;
        }
        AudioStatus that = (AudioStatus) other;
        if (this.stream != that.stream) {
            return false;
        }
        if (this.volume != that.volume) {
            return false;
        }
        return this.mute == that.mute;
    }
}
