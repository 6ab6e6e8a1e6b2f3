/*
 * Gson adapter that reads and writes java.sql.Time as text in the pattern hh:mm:ss a, a 12-hour
 * clock with an AM/PM marker in the default locale. JSON null maps to null both ways, unparseable
 * text raises JsonSyntaxException, and the factory matches only the exact Time type.
 */
package app.json.adapters;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class TimeTypeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new TimeTypeAdapter() : null;
        }
    };
    public final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    public TimeTypeAdapter() {
    }

    /**
     * Synchronized because the shared SimpleDateFormat is not thread-safe.
     */
    @Override
    public synchronized Time read(JsonReader in) throws IOException {
        if(in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            try {
                java.util.Date date = this.timeFormat.parse(in.nextString());
                // Parsing fills only time fields, so the result keeps the time of day and its date
                // part comes from the formatter's defaults.
                return new Time(date.getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    @Override
    public synchronized void write(JsonWriter out, Time value) throws IOException {
        out.value(value == null?null:this.timeFormat.format(value));
    }
}
