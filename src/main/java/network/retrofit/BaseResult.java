package network.retrofit;

import org.json.JSONObject;

/**
 * A request body for the settings server that carries its content as a JSONObject.
 */
public abstract class BaseResult {
    public abstract JSONObject getJsonObject();
}
