package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for Facebook's GraphResponse (not served): the JSON answer of a graph request.
 */
public class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    public JSONObject getJSONObject() {
        return object;
    }
}
