package app.json.adapters;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import json.JsonConverter;
import json.JsonSyntaxException;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import jsonreflect.TypeToken;
import jsonstream.JsonReader;
import jsonstream.JsonWriter;

public final class TimeTypeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(JsonConverter gson, TypeToken<T> typeToken) {
            // Matches java.sql.Time exactly and returns null for any other type, including
            // subclasses.
            return typeToken.rawType == Time.class ? (TypeAdapter<T>) new TimeTypeAdapter() : null;
        }
    };
    /**
     * This is a 12-hour clock with an AM/PM marker. The format is not thread-safe, so read and
     * write are synchronized, and it uses the default locale.
     */
    public final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    public TimeTypeAdapter() {
    }

    @Override
    public synchronized Time read(JsonReader in) throws IOException {
        // 9 is the null token
        if(in.peek() == 9) {
            in.nextNull();
            return null;
        } else {
            try {
                java.util.Date date = this.timeFormat.parse(in.nextString());
                // The pattern has no date fields, so the date part comes from the epoch day in the
                // default time zone.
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
