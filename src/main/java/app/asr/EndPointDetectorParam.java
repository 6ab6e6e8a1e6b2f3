/*
 * Holds three endpoint-detection settings as an immutable value whose equality, hash and text form
 * cover all three fields. The four-argument constructor lets mask bits swap chosen arguments for
 * built-in defaults, and the one-argument form relies on it. The three-argument form stores its
 * arguments unchanged.
 */
package app.asr;

public final class EndPointDetectorParam {
    public final int timeoutInSeconds;
    public final int maxDurationInSeconds;
    public final int pauseLengthInMilliseconds;

    /**
     * Bit 2 replaces the maximum duration with 10 and bit 4 replaces the pause with 700. Bit 1 is
     * never read, so the timeout is always kept. Mask 6 sets both, since (6 & 2) = 2 and (6 & 4) =
     * 4.
     */
    public EndPointDetectorParam(int timeoutInSeconds, int maxDurationInSeconds, int pauseLengthInMilliseconds, int defaultsMask) {
        maxDurationInSeconds = (defaultsMask & 2) != 0 ? 10 : maxDurationInSeconds;
        pauseLengthInMilliseconds = (defaultsMask & 4) != 0 ? 700 : pauseLengthInMilliseconds;

        this.timeoutInSeconds = timeoutInSeconds;
        this.maxDurationInSeconds = maxDurationInSeconds;
        this.pauseLengthInMilliseconds = pauseLengthInMilliseconds;
    }

    /**
     * Only the timeout given: the 10 s maximum duration and the 700 ms pause of the defaults.
     */
    public EndPointDetectorParam(int timeoutInSeconds) {
        this(timeoutInSeconds, 0, 0, 6);
    }

    public EndPointDetectorParam(int timeoutInSeconds, int maxDurationInSeconds, int pauseLengthInMilliseconds) {
        this.timeoutInSeconds = timeoutInSeconds;
        this.maxDurationInSeconds = maxDurationInSeconds;
        this.pauseLengthInMilliseconds = pauseLengthInMilliseconds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EndPointDetectorParam)) {
            return false;
        }

        EndPointDetectorParam param = (EndPointDetectorParam) other;
        if (this.timeoutInSeconds != param.timeoutInSeconds) {
            return false;
        }
        if (this.maxDurationInSeconds != param.maxDurationInSeconds) {
            return false;
        }

        return this.pauseLengthInMilliseconds == param.pauseLengthInMilliseconds;
    }

    @Override
    public final int hashCode() {
        // Folds the fields as (timeout * 31 + maxDuration) * 31 + pause, so 5, 10, 700 gives 5815;
        // values equal under equals get equal hashes.
        int timeoutHash = Integer.hashCode(this.timeoutInSeconds) * 31;
        int durationHash = (timeoutHash + Integer.hashCode(this.maxDurationInSeconds)) * 31;
        return Integer.hashCode(this.pauseLengthInMilliseconds) + durationHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EndPointDetectorParam(timeoutInSeconds=");
        sb.append(this.timeoutInSeconds);
        sb.append(", maxDurationInSeconds=");
        sb.append(this.maxDurationInSeconds);
        sb.append(", pauseLengthInMilliseconds=");
        return sb.append(this.pauseLengthInMilliseconds).append(')').toString();
    }
}
