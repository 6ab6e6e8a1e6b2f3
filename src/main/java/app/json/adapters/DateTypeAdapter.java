/*
 * Gson adapter that reads and writes java.sql.Date as text in the pattern MMM d, yyyy, in the
 * default locale since no Locale is given. JSON null maps to a null Date both ways, and text that
 * does not match the pattern raises JsonSyntaxException.
 */
package app.json.adapters;

import java.io.IOException;
import java.sql.Date;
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

public final class DateTypeAdapter extends TypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Returns null for any other raw type, which tells Gson to try the next factory;
            // subclasses of Date do not match.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
        }
    };
    public final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    public DateTypeAdapter() {
    }

    /**
     * Synchronized because reads and writes share one SimpleDateFormat, which is not thread-safe.
     */
    @Override
    public synchronized Date read(JsonReader in) throws IOException {
        if(in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            try {
                java.util.Date date = this.dateFormat.parse(in.nextString());
                // The pattern holds no time of day, so the result falls at midnight in the default
                // time zone.
                return new Date(date.getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    @Override
    public synchronized void write(JsonWriter out, Date value) throws IOException {
        out.value(value == null?null:this.dateFormat.format(value));
    }

}
