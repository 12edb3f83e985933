/*
 * Stand-in for Facebook Login: no sign-in service here. The login intent is started for a result,
 * and the account comes back in that result's extras (id, email, first_name, last_name), which a
 * run or test supplies as the provider would.
 */
package com.facebook;

import org.json.JSONObject;

/**
 * The token of a signed-in account, which holds that account's fields.
 */
public class AccessToken {
    private final JSONObject account;

    public AccessToken(JSONObject account) {
        this.account = account;
    }

    JSONObject getAccount() {
        return account;
    }
}
