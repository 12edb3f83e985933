/*
 * Stand-in for Facebook Login: no sign-in service here. The login intent is started for a result,
 * and the account comes back in that result's extras (id, email, first_name, last_name), which a
 * run or test supplies as the provider would.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();
    private CallbackManager callbackManager;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }

    /**
     * Hands the account in the result's extras to the callback, or cancels when it holds none.
     */
    public boolean onActivityResult(CallbackManager callbackManager, int resultCode, Intent data) {
        if (callbackManager != this.callbackManager) {
            return false;
        }
        Bundle extras = data == null ? null : data.getExtras();
        if (resultCode != Activity.RESULT_OK || extras == null || !extras.containsKey("id")) {
            callback.onCancel();
            return true;
        }
        JSONObject account = new JSONObject();
        try {
            for (String key : extras.keySet()) {
                account.put(key, extras.getString(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        callback.onSuccess(new LoginResult(new AccessToken(account)));
        return true;
    }
}
