package y4;

/**
 * Stands in for the crash-reporting SDK's binary image entry (n_2 in the shrunk build), which no
 * registry serves: a native library loaded in the crashed process, by address, size, name and
 * build id.
 */
public class n_2 {
    public final long baseAddress;
    public final long size;
    public final String name;
    /** The build id, or null. */
    public final String uuid;

    /**
     * The last parameter is the access marker the shrunk callers pass (always null); it carries
     * nothing.
     */
    public n_2(long baseAddress, long size, String name, String uuid, Object marker) {
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "BinaryImage{baseAddress=" + baseAddress + ", size=" + size + ", name=" + name + ", uuid=" + uuid + "}";
    }
}
