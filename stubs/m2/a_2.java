package m2;

/**
 * Stands in for the crash-reporting SDK's event transport: the payload encoding (a_2 in the shrunk
 * build, Encoding), which no registry serves. An encoding is known by its name, e.g. "proto".
 */
public final class a_2 {
    /** The encoding's name. */
    public final String a;

    public a_2(String name) {
        if (name == null) {
            throw new NullPointerException("Encoding name cannot be null");
        }
        this.a = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof a_2 && a.equals(((a_2) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + a + "\"}";
    }
}
