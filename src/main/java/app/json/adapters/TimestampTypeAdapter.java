/*
 * Gson adapter for java.sql.Timestamp that delegates to whatever adapter the same Gson instance
 * has for java.util.Date, so the JSON form is that adapter's. Reading wraps the returned Date's
 * milliseconds in a Timestamp, and writing passes the Timestamp on as a Date.
 */
package app.json.adapters;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class TimestampTypeAdapter extends TypeAdapter<Timestamp> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if(typeToken.getRawType() != Timestamp.class) {
                return null;
            } else {
                // Looked up when the factory creates the adapter, so the Date format is the one
                // Gson is configured with at that point.
                final TypeAdapter dateTypeAdapter = gson.getAdapter(TypeToken.get(Date.class));
                return (TypeAdapter<T>)new TimestampTypeAdapter(dateTypeAdapter);
            }
        }
    };
    public final TypeAdapter<Date> dateAdapter;

    public TimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = (Date)this.dateAdapter.read(in);
        // A null from the date adapter stays null; only millisecond precision survives the round
        // trip.
        return date != null?new Timestamp(date.getTime()):null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        this.dateAdapter.write(out, value);
    }
}
