package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest (O00000Oo() keeps the name the app calls). Nothing is sent: the
 * response carries testResponse, null (no data) unless a test sets it.
 */
public class GraphRequest {
    /** Test hook: the JSON every request answers with. */
    public static JSONObject testResponse;

    /**
     * Token, path, parameters, method and callback are all ignored.
     */
    public GraphRequest(Object accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Object callback) {
    }

    public void O00000Oo() {
    }

    /** Runs the request and waits for its response. */
    public GraphResponse executeAndWait() {
        return new GraphResponse(testResponse);
    }
}
