package network.retrofit;

import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * A request body for the settings server that carries its content as a JSONObject, which goes out
 * as the JSON it holds.
 */
@JsonAdapter(BaseResult.BodyAdapter.class)
public abstract class BaseResult {
    public abstract JSONObject getJsonObject();

    /** Writes a body as its JSONObject's text, and reads one back from JSON. */
    static final class BodyAdapter extends TypeAdapter<BaseResult> {
        @Override
        public void write(JsonWriter out, BaseResult value) throws IOException {
            out.jsonValue(value.getJsonObject().toString());
        }

        @Override
        public BaseResult read(JsonReader in) throws IOException {
            try {
                return new app.provider.JsonObjectResult(new JSONObject(JsonParser.parseReader(in).toString()));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }
}
