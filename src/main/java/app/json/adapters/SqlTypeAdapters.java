/*
 * Sets up Gson support for the java.sql date types only when the runtime provides them, probing
 * once at class load. When present, the two DateType bridges turn a parsed java.util.Date into a
 * java.sql.Date or Timestamp with the same epoch milliseconds, and the three factories point to
 * this package's adapters. When absent, the five adapter fields are null, so callers must check
 * SQL_TYPES_SUPPORTED first.
 */
package app.json.adapters;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;
import com.google.gson.TypeAdapterFactory;

public final class SqlTypeAdapters {
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlDateBridge;
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlTimestampBridge;
    public static TypeAdapterFactory sqlDateAdapterFactory;
    public static TypeAdapterFactory sqlTimeAdapterFactory;
    public static TypeAdapterFactory sqlTimestampAdapterFactory;
    public static final boolean SQL_TYPES_SUPPORTED;

    static {
        boolean supported = false;
        try {
            // Loading the class is the whole test; no instance is created.
            Class.forName("java.sql.Date");
            supported = true;
        } catch (ClassNotFoundException e) {
            // java.sql types are unavailable
        }
        SQL_TYPES_SUPPORTED = supported;

        if(SQL_TYPES_SUPPORTED) {
            sqlDateBridge = new DefaultDateTypeAdapter.DateType(Date.class) {
                @Override
                protected java.util.Date deserialize(java.util.Date input) {
                    return new Date(input.getTime());
                }
            };
            sqlTimestampBridge = new DefaultDateTypeAdapter.DateType(Timestamp.class) {
                @Override
                protected java.util.Date deserialize(java.util.Date input) {
                    return new Timestamp(input.getTime());
                }
            };
            sqlTimeAdapterFactory = TimeTypeAdapter.FACTORY;
            sqlDateAdapterFactory = DateTypeAdapter.FACTORY;
            sqlTimestampAdapterFactory = TimestampTypeAdapter.FACTORY;
        } else {
            sqlDateBridge = null;
            sqlTimestampBridge = null;
            sqlTimeAdapterFactory = null;
            sqlDateAdapterFactory = null;
            sqlTimestampAdapterFactory = null;
        }
    }
}
