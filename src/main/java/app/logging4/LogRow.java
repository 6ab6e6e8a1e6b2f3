/*
 * Pairs an _id, which LogTable.buildIdClause matches against, with a byte array payload.
 */
package app.logging4;

public class LogRow
{
    public final long id;
    public final byte[] data;

    public LogRow(long id, byte[] data)
    {
        this.id = id;
        this.data = data;
    }
}
