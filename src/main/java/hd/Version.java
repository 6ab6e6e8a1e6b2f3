/*
 * Immutable major.minor version pair with value equality and a dotted text form.
 */
package hd;

public final class Version {
    public final int major;
    public final int minor;

    public Version(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public String toString() {
        // There is no zero padding: major 2, minor 10 prints as 2.10.
        return this.major + "." + this.minor;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Version)) {
            return false;
        }
        Version version = (Version) obj;
        if (this.major != version.major) {
            return false;
        }
        return this.minor == version.minor;
    }

    public int hashCode() {
        // Computes major * 31 + minor, so Version(2, 1) hashes to 63.
        return Integer.hashCode(this.minor) + (Integer.hashCode(this.major) * 31);
    }
}
