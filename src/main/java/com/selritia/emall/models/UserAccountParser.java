/*
 * Maps an account JSON object to a UserAccount, using empty strings for a missing username, email
 * or id, so absent keys never make parsing throw.
 */
package com.selritia.emall.models;

import org.json.JSONObject;

public final class UserAccountParser extends JsonParser {
    @Override
    public Object parseItem(JSONObject json) {
        return parseUserAccount(json);
    }

    public UserAccount parseUserAccount(JSONObject json) {
        UserAccount userAccount = new UserAccount();
        userAccount.username = json.optString("username", "");
        userAccount.email = json.optString("email", "");
        userAccount.id = json.optString("id", "");

        return userAccount;
    }
}
