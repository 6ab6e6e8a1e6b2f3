/*
 * Carries a JSONObject as a BaseResult and returns it unchanged from getJsonObject; a null value
 * is stored as is.
 */
package app.provider;

import network.retrofit.BaseResult;

import org.json.JSONObject;

public final class JsonObjectResult extends BaseResult {
    public final JSONObject jsonObject;

    public JsonObjectResult(JSONObject jsonObject) {
        super();
        this.jsonObject = jsonObject;
    }

    @Override
    public JSONObject getJsonObject() {
        return this.jsonObject;
    }
}
