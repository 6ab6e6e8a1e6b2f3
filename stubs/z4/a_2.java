/*
 * Writes a report as one flat JSON object: the session, timestamp and type; the user and exception
 * only when they are not null; the log lines as an array of strings; and the custom keys as an
 * array of objects with "key" and "value". It reads such an object back, skipping names it does
 * not know. It throws IllegalStateException when sessionId, timestamp or type is missing, or when
 * a custom attribute lacks its key or value.
 */
package z4;

import android.util.JsonReader;
import android.util.JsonWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the crash-reporting SDK's report JSON transform (a_2 in the shrunk build), which
 * no registry serves: writes a report as JSON and reads one back, with the parsers for its parts.
 */
public class a_2 {

    /** Reads one value of type T from a JSON reader. */
    public interface a_3<T> {
        T b(JsonReader reader) throws IOException;
    }

    /** The report as JSON. */
    public String h(y4.a0_2 report) {
        StringWriter out = new StringWriter();
        try {
            JsonWriter writer = new JsonWriter(out);
            writer.beginObject();
            writer.name("sessionId").value(report.sessionId);
            writer.name("timestamp").value(report.timestamp);
            writer.name("type").value(report.type);
            if (report.userId != null) {
                writer.name("userId").value(report.userId);
            }
            if (report.exception != null) {
                writer.name("exception").value(report.exception);
            }
            writer.name("logs").beginArray();
            for (String line : report.logs) {
                writer.value(line);
            }
            writer.endArray();
            writer.name("customAttributes").beginArray();
            for (Map.Entry<String, String> entry : report.customKeys.entrySet()) {
                writer.beginObject();
                writer.name("key").value(entry.getKey());
                writer.name("value").value(entry.getValue());
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
            writer.close();
        } catch (IOException e) {
            // A StringWriter does not fail; anything else is a programming error.
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    /** Reads a report written by {@link #h}. */
    public static y4.a0_2 a(JsonReader reader) throws IOException {
        String sessionId = null;
        Long timestamp = null;
        String type = null;
        String userId = null;
        String exception = null;
        List<String> logs = new ArrayList<>();
        Map<String, String> customKeys = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "sessionId":
                    sessionId = reader.nextString();
                    break;
                case "timestamp":
                    timestamp = reader.nextLong();
                    break;
                case "type":
                    type = reader.nextString();
                    break;
                case "userId":
                    userId = reader.nextString();
                    break;
                case "exception":
                    exception = reader.nextString();
                    break;
                case "logs":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        logs.add(reader.nextString());
                    }
                    reader.endArray();
                    break;
                case "customAttributes":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Map.Entry<String, String> entry = b(reader);
                        customKeys.put(entry.getKey(), entry.getValue());
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        String missing = "";
        if (sessionId == null) {
            missing += " sessionId";
        }
        if (timestamp == null) {
            missing += " timestamp";
        }
        if (type == null) {
            missing += " type";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new y4.a0_2(sessionId, timestamp, type, userId, exception, logs, customKeys);
    }

    /** Reads one custom attribute, an object with "key" and "value". */
    public static Map.Entry<String, String> b(JsonReader reader) throws IOException {
        String key = null;
        String value = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "key":
                    key = reader.nextString();
                    break;
                case "value":
                    value = reader.nextString();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        if (key == null || value == null) {
            throw new IllegalStateException("Missing required properties:" + (key == null ? " key" : "") + (value == null ? " value" : ""));
        }
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
