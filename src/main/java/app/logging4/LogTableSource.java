package app.logging4;

/**
 * Opens the log table that a log store reads and writes.
 */
public interface LogTableSource
{
    LogTable openTable();
}
