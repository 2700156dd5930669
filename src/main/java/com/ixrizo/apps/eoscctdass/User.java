/*
 * Holds only the user_category integer from the login JSON. The no-argument constructor leaves it
 * at 0.
 */
package com.ixrizo.apps.eoscctdass;

import com.google.gson.JsonObject;

/**
 * The logged-in user, read from the "user" object of the login response.
 */
public class User {
    private int userCategory;

    public User() {
    }

    public User(JsonObject json) {
        userCategory = json.get("user_category").getAsInt();
    }

    public int getUserCategory() {
        return userCategory;
    }
}
