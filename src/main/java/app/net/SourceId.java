/*
 * Wraps an int as the identity of a playback source; two ids are equal, and hash alike, exactly
 * when their int values match, and toString prints as SourceId(id=n).
 */
package app.net;

public final class SourceId
{
    public int value;

    public SourceId(int value) {
        this.value = value;
    }

    public final int getId() {
        return value;
    }

    /**
     * Only 0 means no source; any other int, negative included, counts as a real id.
     */
    public final boolean isNone()
    {
        return this.value == 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SourceId)) {
            return false;
        }
        SourceId other = (SourceId) o;
        return this.value == other.value;
    }

    @Override
    public int hashCode()
    {
        return Integer.hashCode(this.value);
    }

    @Override
    public String toString()
    {
        return new StringBuilder("SourceId(id=").append(this.value).append(')').toString();
    }
}
