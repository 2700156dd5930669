/*
 * Wraps one election JSON object, reading its name and date strings once in the constructor and
 * exposing them read-only. MainActivity reorders the date for display.
 */
package com.ixrizo.apps.eoscctdass;

import com.google.gson.JsonObject;

/**
 * An upcoming election from the "upelections" list of the login response. The date is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class Election {
    private String name;
    private String date;

    /**
     * Gson's get returns null for an absent key, so a missing name or date makes construction
     * throw NullPointerException.
     */
    public Election(JsonObject json) {
        name = json.get("name").getAsString();
        date = json.get("date").getAsString();
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }
}
