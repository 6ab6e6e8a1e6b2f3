package p2;

import java.util.Arrays;

/**
 * Stands in for the crash-reporting SDK's event transport: an encoded event payload (k_2 in the
 * shrunk build, EncodedPayload), which no registry serves: the bytes and their encoding.
 */
public final class k_2 {
    public final m2.a_2 a;
    public final byte[] b;

    public k_2(m2.a_2 encoding, byte[] bytes) {
        if (encoding == null) {
            throw new NullPointerException("encoding is null");
        }
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        this.a = encoding;
        this.b = bytes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof k_2 && a.equals(((k_2) o).a) && Arrays.equals(b, ((k_2) o).b);
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 1000003 ^ Arrays.hashCode(b);
    }

    @Override
    public String toString() {
        return "EncodedPayload{encoding=" + a + ", bytes=[...]}";
    }
}
