/*
 * Stand-in for Facebook Login: no sign-in service here. The login intent is started for a result,
 * and the account comes back in that result's extras (id, email, first_name, last_name), which a
 * run or test supplies as the provider would.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

/**
 * Hands the login result on to the callback registered through LoginManager.
 */
public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == LoginManager.REQUEST_CODE && LoginManager.getInstance().onActivityResult(this, resultCode, data);
    }
}
