/*
 * Reads the name, status and message from the nested error object of a failed response; optString
 * gives empty text and optInt gives zero for members that are missing.
 */
package com.selritia.emall.models;

import org.json.JSONObject;

public class ErrorResponse {
    private String name;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    private int status;
    private String message;

    public ErrorResponse(JSONObject jo) {
        // The input must carry an error object, since its members are read without a null check.
        JSONObject error = jo.optJSONObject("error");
        this.name = error.optString("name");
        this.status = error.optInt("status");
        this.message = error.optString("message");

    }
}
