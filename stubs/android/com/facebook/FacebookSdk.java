/*
 * Stand-in for Facebook Login: no sign-in service here. The login intent is started for a result,
 * and the account comes back in that result's extras (id, email, first_name, last_name), which a
 * run or test supplies as the provider would.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
