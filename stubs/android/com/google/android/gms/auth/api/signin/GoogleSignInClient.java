/*
 * Stand-in for Google Sign-In: no sign-in service here. The sign-in intent is started for a
 * result, and the account comes back in that result's extras (id, email, displayName), which a
 * run or test supplies as the provider would.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
