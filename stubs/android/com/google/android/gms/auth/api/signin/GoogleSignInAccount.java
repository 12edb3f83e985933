/*
 * Stand-in for Google Sign-In: no sign-in service here. The sign-in intent is started for a
 * result, and the account comes back in that result's extras (id, email, displayName), which a
 * run or test supplies as the provider would.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
