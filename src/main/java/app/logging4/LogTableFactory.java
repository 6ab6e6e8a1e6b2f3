/*
 * Builds a new LogTable on each openTable call for a fixed context and table name, using log_table
 * when the given name is null.
 */
package app.logging4;

import android.content.Context;

public class LogTableFactory implements LogTableSource
{
    public final Context context;
    public final String tableName;

    public LogTableFactory(Context context, String tableName)
    {
        this.context = context;
        this.tableName = tableName == null ? "log_table" : tableName;
    }

    @Override
    public LogTable openTable()
    {
        return new LogTable(context, tableName);
    }
}
